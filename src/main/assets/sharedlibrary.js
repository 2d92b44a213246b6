// The shared library's start-up part, run by the app's JS engine. It keeps its data in the one database the app
// hands it (openSynchronousDatabase): the schema and its version, the device id, the user session, the active budget,
// the month rows of a budget and the queue of months whose figures need calculating. Every entry point returns a
// Promise; errors reject it with an Error whose message the app maps (see SLError.toException).
(function (global) {
    'use strict';

    var SCHEMA_VERSION = 91;
    var USER_KNOWLEDGE_VERSION = 11;
    var FAMILY_KNOWLEDGE_VERSION = 2;
    var BUDGET_VERSION_KNOWLEDGE_VERSION = 33;

    var ENTITY = 'entityId TEXT PRIMARY KEY, isTombstone INTEGER NOT NULL DEFAULT 0';
    var BUDGET_ENTITY = ENTITY + ', budgetVersionId TEXT NOT NULL';
    var KNOWLEDGE = 'schemaVersionOfKnowledge INTEGER NOT NULL DEFAULT 0, deviceKnowledge INTEGER NOT NULL DEFAULT 0, ' +
        'deviceKnowledgeOfServer INTEGER NOT NULL DEFAULT 0, serverKnowledgeOfDevice INTEGER NOT NULL DEFAULT 0';
    var AMOUNT = ' INTEGER NOT NULL DEFAULT 0';

    // Every table the app names (slik/schema/TableNames.kt), with at least the columns its SQL reads.
    var TABLES = [
        ['VersionInfo', 'versionNumber INTEGER NOT NULL'],
        ['GlobalSettings', 'settingName TEXT PRIMARY KEY, settingValue TEXT'],
        ['Settings', 'budgetVersionId TEXT NOT NULL, settingName TEXT NOT NULL, settingValue TEXT, ' +
            'PRIMARY KEY (budgetVersionId, settingName)'],
        ['Users', ENTITY + ', email TEXT, userName TEXT, firstName TEXT, featureFlags TEXT, familyId TEXT, ' +
            'familyRole TEXT, trialExpiresOn TEXT, deviceKnowledge INTEGER NOT NULL DEFAULT 0, ageGroup TEXT, ' +
            'budgetTemplate TEXT, requiredPrivacyPolicyVersion INTEGER, selfReportedSource TEXT'],
        ['UserKnowledge', 'userId TEXT PRIMARY KEY, ' + KNOWLEDGE],
        ['UserSettings', ENTITY + ', userId TEXT, settingName TEXT, settingValue TEXT, deviceKnowledge INTEGER NOT NULL DEFAULT 0'],
        ['UserPrivacyPolicyAgreements', ENTITY + ', userId TEXT, version INTEGER, source TEXT, clientAgreedAt INTEGER, ' +
            'deviceKnowledge INTEGER NOT NULL DEFAULT 0'],
        ['UserBudgets', ENTITY + ', userId TEXT, budgetId TEXT, budgetVersionId TEXT, budgetName TEXT, source TEXT, ' +
            'permissions TEXT, lastModifiedAt INTEGER, deviceKnowledge INTEGER NOT NULL DEFAULT 0'],
        ['Families', 'familyId TEXT PRIMARY KEY, isTombstone INTEGER NOT NULL DEFAULT 0, planManagerName TEXT'],
        ['FamilyKnowledge', 'familyId TEXT PRIMARY KEY, ' + KNOWLEDGE],
        ['FamilyMembers', ENTITY + ', familyId TEXT, userId TEXT, name TEXT, email TEXT, role TEXT'],
        ['Budgets', 'budgetVersionId TEXT PRIMARY KEY, budgetId TEXT, budgetName TEXT, currencyFormat TEXT, ' +
            'dateFormat TEXT, source TEXT, isTombstone INTEGER NOT NULL DEFAULT 0, deviceKnowledge INTEGER NOT NULL DEFAULT 0'],
        ['BudgetVersionKnowledge', 'budgetVersionId TEXT PRIMARY KEY, ' + KNOWLEDGE],
        ['Accounts', BUDGET_ENTITY + ', accountName TEXT, accountType TEXT, onBudget INTEGER NOT NULL DEFAULT 1, ' +
            'isClosed INTEGER NOT NULL DEFAULT 0, hidden INTEGER NOT NULL DEFAULT 0, sortableIndex INTEGER NOT NULL DEFAULT 0, ' +
            'note TEXT, clearedBalance' + AMOUNT + ', unclearedBalance' + AMOUNT + ', transactionCount' + AMOUNT +
            ', infoCount' + AMOUNT + ', warningCount' + AMOUNT + ', lastReconciledAt INTEGER'],
        ['AccountMappings', BUDGET_ENTITY + ', accountId TEXT, providerAccountId TEXT'],
        ['AccountMonthlyCalculations', BUDGET_ENTITY + ', accountId TEXT NOT NULL, month TEXT NOT NULL, ' +
            'clearedBalance' + AMOUNT + ', unclearedBalance' + AMOUNT],
        ['MasterCategories', BUDGET_ENTITY + ', name TEXT, internalName TEXT, isHidden INTEGER NOT NULL DEFAULT 0, ' +
            'sortableIndex INTEGER NOT NULL DEFAULT 0, note TEXT'],
        ['SubCategories', BUDGET_ENTITY + ', masterCategoryId TEXT, accountId TEXT, name TEXT, internalName TEXT, ' +
            'type TEXT, isHidden INTEGER NOT NULL DEFAULT 0, sortableIndex INTEGER NOT NULL DEFAULT 0, pinnedIndex INTEGER, ' +
            'note TEXT, goalType TEXT, goalCreatedOn TEXT, goalTargetDate TEXT, goalTargetAmount INTEGER, goalDay INTEGER, ' +
            'goalCadence INTEGER, goalCadenceFrequency INTEGER, goalNextPeriodBehavior TEXT'],
        ['MonthlyBudgets', BUDGET_ENTITY + ', month TEXT NOT NULL, budgeted' + AMOUNT + ', cashOutflows' + AMOUNT +
            ', creditOutflows' + AMOUNT + ', balance' + AMOUNT + ', immediateIncome' + AMOUNT + ', overSpent' + AMOUNT +
            ', availableToBudget' + AMOUNT + ', additionalToBeBudgeted' + AMOUNT + ', ageOfMoney INTEGER'],
        ['MonthlySubCategoryBudgets', BUDGET_ENTITY + ', monthlyBudgetId TEXT, month TEXT NOT NULL, subCategoryId TEXT NOT NULL, ' +
            'subCategoryInternalName TEXT, subCategoryType TEXT, masterCategoryId TEXT, masterCategoryInternalName TEXT, ' +
            'masterCategorySortableIndex INTEGER, budgeted' + AMOUNT + ', cashOutflows' + AMOUNT + ', creditOutflows' + AMOUNT +
            ', balance' + AMOUNT + ', balancePreviousMonth' + AMOUNT + ', allSpending' + AMOUNT + ', budgetedSpending' + AMOUNT +
            ', upcomingTransactions' + AMOUNT + ', upcomingTransactionsCount' + AMOUNT + ', goalTarget INTEGER, ' +
            'goalUnderFunded INTEGER, goalOverallFunded INTEGER, goalOverallLeft INTEGER, goalOverallOutflows INTEGER, ' +
            'goalPercentageComplete INTEGER, goalExpectedCompletion INTEGER, goalSnoozedAt TEXT'],
        ['Payees', BUDGET_ENTITY + ', name TEXT, accountId TEXT, enabled INTEGER NOT NULL DEFAULT 1'],
        ['PayeeLocations', BUDGET_ENTITY + ', payeeId TEXT, latitude REAL, longitude REAL'],
        ['PayeeRenameConditions', BUDGET_ENTITY + ', payeeId TEXT, operator TEXT, operand TEXT'],
        ['Transactions', BUDGET_ENTITY + ', accountId TEXT, payeeId TEXT, subCategoryId TEXT, transferAccountId TEXT, ' +
            'transferTransactionId TEXT, transferSubTransactionId TEXT, matchedTransactionId TEXT, date INTEGER, ' +
            'dateEnteredFromSchedule INTEGER, amount' + AMOUNT + ', memo TEXT, checkNumber TEXT, cleared TEXT, ' +
            'accepted INTEGER NOT NULL DEFAULT 1, flag TEXT, source TEXT, debtTransactionType TEXT, importedPayee TEXT, ' +
            'originalImportedPayee TEXT'],
        ['SubTransactions', BUDGET_ENTITY + ', transactionId TEXT, payeeId TEXT, subCategoryId TEXT, transferAccountId TEXT, ' +
            'transferTransactionId TEXT, amount' + AMOUNT + ', memo TEXT, checkNumber TEXT, sortableIndex INTEGER NOT NULL DEFAULT 0'],
        ['ScheduledTransactions', BUDGET_ENTITY + ', accountId TEXT, payeeId TEXT, subCategoryId TEXT, transferAccountId TEXT, ' +
            'transferTransactionId TEXT, matchedTransactionId TEXT, date INTEGER, frequency TEXT, upcomingInstances TEXT, ' +
            'amount' + AMOUNT + ', memo TEXT, checkNumber TEXT, cleared TEXT, accepted INTEGER NOT NULL DEFAULT 1, flag TEXT, ' +
            'debtTransactionType TEXT'],
        ['ScheduledSubTransactions', BUDGET_ENTITY + ', scheduledTransactionId TEXT, payeeId TEXT, subCategoryId TEXT, ' +
            'transferAccountId TEXT, amount' + AMOUNT + ', memo TEXT, checkNumber TEXT, sortableIndex INTEGER NOT NULL DEFAULT 0'],
        ['MoneyMovementGroups', BUDGET_ENTITY + ', month TEXT, groupCreatedAt INTEGER, source TEXT, note TEXT, ' +
            'performedByUserId TEXT, deletedSubCategoryId TEXT'],
        ['MoneyMovements', BUDGET_ENTITY + ', moneyMovementGroupId TEXT, fromMonthlySubcategoryBudgetId TEXT, ' +
            'toMonthlySubcategoryBudgetId TEXT, month TEXT, amount' + AMOUNT + ', moveStartedAt INTEGER, moveAcceptedAt INTEGER, ' +
            'source TEXT, note TEXT, performedByUserId TEXT'],
        ['CategorySuggestions', BUDGET_ENTITY + ', payeeId TEXT, subCategoryId TEXT, count INTEGER NOT NULL DEFAULT 0'],
        ['CalculationQueue', 'budgetVersionId TEXT NOT NULL, month TEXT NOT NULL, PRIMARY KEY (budgetVersionId, month)'],
        ['CalculationTransactions', 'budgetVersionId TEXT NOT NULL, transactionId TEXT NOT NULL, ' +
            'PRIMARY KEY (budgetVersionId, transactionId)']
    ];

    var VIEWS = [
        // Which transaction sources count in the budget's figures (pending imports do not).
        'CREATE VIEW IF NOT EXISTS SourcesView AS SELECT NULL AS source, 1 AS isCalculable ' +
            "UNION ALL SELECT '', 1 UNION ALL SELECT 'Matched', 1 UNION ALL SELECT 'Imported', 1 " +
            "UNION ALL SELECT 'ImportedPending', 0 UNION ALL SELECT 'Scheduler', 1",
        // Spending by category: whole transactions, or the parts of a split.
        'CREATE VIEW IF NOT EXISTS SpendingActivityView AS ' +
            'SELECT T.date AS date, T.subCategoryId AS subCategoryId, T.amount AS amount, ' +
            'T.budgetVersionId AS budgetVersionId, T.accountId AS accountId FROM Transactions T ' +
            'WHERE T.isTombstone = 0 AND T.subCategoryId IS NOT NULL AND NOT EXISTS ' +
            '(SELECT 1 FROM SubTransactions S WHERE S.transactionId = T.entityId AND S.isTombstone = 0) ' +
            'UNION ALL SELECT T.date, S.subCategoryId, S.amount, S.budgetVersionId, T.accountId ' +
            'FROM SubTransactions S JOIN Transactions T ON T.entityId = S.transactionId ' +
            'WHERE S.isTombstone = 0 AND T.isTombstone = 0'
    ];

    var state = {
        serverUrl: null,
        deviceInfo: null,
        db: null,
        userId: null,
        sessionToken: null,
        activeBudgetVersionId: null,
        formats: {}
    };

    /** The classes the app creates by name (ynab_mobile.createObjectInstance), by their dotted path's kind; each section adds its own. */
    var exposed = { viewStateModels: {}, utilities: {}, features: {}, baseManagers: {} };
    function expose(kind, classes) {
        exposed[kind] = exposed[kind] || {};
        Object.keys(classes).forEach(function (name) { exposed[kind][name] = classes[name]; });
    }

    // ---- database ----

    function database() {
        if (state.db === null) {
            throw new Error('The shared library has not been initialized');
        }
        return state.db;
    }

    function rows(resultSet) {
        var list = [];
        for (var i = 0; i < resultSet.rows.length; i++) {
            list.push(resultSet.rows.item(i));
        }
        return list;
    }

    /** Runs work(tx) in one transaction: committed when it returns, rolled back when it throws. */
    function inTransaction(work) {
        var tx = database().syncTransaction();
        var result;
        try {
            result = work(tx);
        } catch (e) {
            tx.rollback();
            throw e;
        }
        tx.commit();
        return result;
    }

    function select(tx, sql, args) {
        return rows(tx.syncExecuteReadStatement(sql, args || []));
    }

    function write(tx, sql, args) {
        tx.syncExecuteWriteStatement(sql, args || []);
    }

    function createSchema(tx) {
        TABLES.forEach(function (table) {
            write(tx, 'CREATE TABLE IF NOT EXISTS ' + table[0] + ' (' + table[1] + ')');
        });
        VIEWS.forEach(function (view) {
            write(tx, view);
        });
        if (select(tx, 'SELECT versionNumber FROM VersionInfo').length === 0) {
            write(tx, 'INSERT INTO VersionInfo (versionNumber) VALUES (?)', [SCHEMA_VERSION]);
        } else {
            write(tx, 'UPDATE VersionInfo SET versionNumber = ? WHERE versionNumber < ?', [SCHEMA_VERSION, SCHEMA_VERSION]);
        }
        if (select(tx, "SELECT settingValue FROM GlobalSettings WHERE settingName = 'deviceId'").length === 0) {
            write(tx, "INSERT INTO GlobalSettings (settingName, settingValue) VALUES ('deviceId', ?)", [uuid.v4()]);
        }
    }

    // ---- helpers ----

    /** Wraps a synchronous body as the Promise every entry point returns. */
    function promised(body) {
        return new Promise(function (resolve) {
            resolve(body());
        });
    }

    function requireActiveBudget() {
        if (state.activeBudgetVersionId === null) {
            throw new Error('ActiveBudget has not been set');
        }
        return state.activeBudgetVersionId;
    }

    /** "YYYY-MM-DD" (or "YYYY-MM") to the month's key "YYYY-MM". */
    function monthKey(isoDate) {
        var match = /^(\d{4})-(\d{2})(-\d{2})?$/.exec(String(isoDate));
        if (match === null || Number(match[2]) < 1 || Number(match[2]) > 12) {
            throw new Error('Invalid date: ' + isoDate);
        }
        return match[1] + '-' + match[2];
    }

    function queueCalculation(tx, budgetVersionId, month) {
        write(tx, 'INSERT OR IGNORE INTO CalculationQueue (budgetVersionId, month) VALUES (?, ?)', [budgetVersionId, month]);
    }

    /** Queues the month (its first day) and every later month of the budget: balances carry over. */
    function queueFromMonth(tx, budgetVersionId, first) {
        write(tx, 'INSERT OR IGNORE INTO CalculationQueue (budgetVersionId, month) SELECT DISTINCT budgetVersionId, month ' +
            'FROM MonthlyBudgets WHERE budgetVersionId = ? AND month >= ?', [budgetVersionId, first]);
        queueCalculation(tx, budgetVersionId, first);
    }

    // ---- entry points ----

    global.initializeSharedLibrary = function (serverUrl, deviceInfo, refreshDatabaseAtStartup, apiAdapter) {
        return promised(function () {
            state.serverUrl = serverUrl;
            state.deviceInfo = deviceInfo;
            state.db = openSynchronousDatabase('budget', '1.0', 'budget', 0);
            inTransaction(createSchema);
            console.info('Shared library initialized for ' + serverUrl);
        });
    };

    global.setUserSession = function (userId, sessionToken) {
        return promised(function () {
            state.userId = userId;
            state.sessionToken = sessionToken;
        });
    };

    /** Brings the signed-in user's catalog and family knowledge to this schema's versions. */
    global.migrateCatalogAndFamilySchemaIfNecessary = function () {
        return promised(function () {
            if (state.userId === null) {
                throw new Error('Could not find user');
            }
            return inTransaction(function (tx) {
                var userId = state.userId;
                var stale = select(tx, 'SELECT 1 FROM UserKnowledge WHERE userId = ? AND schemaVersionOfKnowledge != ?',
                    [userId, USER_KNOWLEDGE_VERSION]).length > 0;
                stale = select(tx, 'SELECT 1 FROM FamilyKnowledge FK JOIN Users U ON U.familyId = FK.familyId ' +
                    'WHERE U.entityId = ? AND FK.schemaVersionOfKnowledge != ?', [userId, FAMILY_KNOWLEDGE_VERSION]).length > 0 || stale;
                write(tx, 'UPDATE UserKnowledge SET schemaVersionOfKnowledge = ? WHERE userId = ?', [USER_KNOWLEDGE_VERSION, userId]);
                write(tx, 'UPDATE FamilyKnowledge SET schemaVersionOfKnowledge = ? WHERE familyId IN ' +
                    '(SELECT familyId FROM Users WHERE entityId = ?)', [FAMILY_KNOWLEDGE_VERSION, userId]);
                return stale;
            });
        });
    };

    /** Brings the knowledge of each of the user's budgets to this schema's version; the ids it changed. */
    global.migrateAllLocalBudgetsForThisUserIfNecessary = function () {
        return promised(function () {
            if (state.userId === null) {
                throw new Error('Could not find user');
            }
            return inTransaction(function (tx) {
                var migrated = select(tx, 'SELECT BVK.budgetVersionId AS id FROM BudgetVersionKnowledge BVK ' +
                    'JOIN UserBudgets UB ON UB.budgetVersionId = BVK.budgetVersionId ' +
                    'WHERE UB.userId = ? AND UB.isTombstone = 0 AND BVK.schemaVersionOfKnowledge != ?',
                    [state.userId, BUDGET_VERSION_KNOWLEDGE_VERSION]).map(function (row) { return row.id; });
                migrated.forEach(function (id) {
                    write(tx, 'UPDATE BudgetVersionKnowledge SET schemaVersionOfKnowledge = ? WHERE budgetVersionId = ?',
                        [BUDGET_VERSION_KNOWLEDGE_VERSION, id]);
                });
                return migrated;
            });
        });
    };

    global.setActiveBudget = function (budgetVersionId) {
        return promised(function () {
            var found = inTransaction(function (tx) {
                return select(tx, 'SELECT 1 FROM Budgets WHERE budgetVersionId = ? AND isTombstone = 0', [budgetVersionId]);
            });
            if (found.length === 0) {
                state.activeBudgetVersionId = null;
                throw new Error('ActiveBudget has not been set: no budget ' + budgetVersionId);
            }
            state.activeBudgetVersionId = budgetVersionId;
        });
    };

    /** Makes the month's budget row and one row per category of the active budget, and queues the month. */
    global.ensureDataForMonthExists = function (isoDate) {
        return promised(function () {
            var budgetVersionId = requireActiveBudget();
            var month = monthKey(isoDate);
            var first = month + '-01';
            inTransaction(function (tx) {
                var monthlyBudgetId = 'mb/' + month + '/' + budgetVersionId;
                write(tx, 'INSERT OR IGNORE INTO MonthlyBudgets (entityId, budgetVersionId, month) VALUES (?, ?, ?)',
                    [monthlyBudgetId, budgetVersionId, first]);
                write(tx, 'INSERT OR IGNORE INTO MonthlySubCategoryBudgets (entityId, budgetVersionId, monthlyBudgetId, month, ' +
                    'subCategoryId, subCategoryInternalName, subCategoryType, masterCategoryId, masterCategoryInternalName, ' +
                    'masterCategorySortableIndex) ' +
                    "SELECT 'mcb/' || ? || '/' || SC.entityId, SC.budgetVersionId, ?, ?, SC.entityId, SC.internalName, SC.type, " +
                    'MC.entityId, MC.internalName, MC.sortableIndex FROM SubCategories SC ' +
                    'LEFT JOIN MasterCategories MC ON MC.entityId = SC.masterCategoryId ' +
                    'WHERE SC.budgetVersionId = ? AND SC.isTombstone = 0',
                    [month, monthlyBudgetId, first, budgetVersionId]);
                queueCalculation(tx, budgetVersionId, first);
            });
        });
    };

    global.hasPendingCalculations = function () {
        return promised(function () {
            var budgetVersionId = requireActiveBudget();
            return inTransaction(function (tx) {
                return select(tx, 'SELECT 1 FROM CalculationQueue WHERE budgetVersionId = ?', [budgetVersionId]).length > 0;
            });
        });
    };

    /**
     * Works through the active budget's queued months, oldest first: each category's outflows come from its
     * spending, its balance carries over from the month before, the month's totals from its categories, and
     * Ready to Assign from the month before's, this month's income and its assigning. Resolves with whether anything
     * was calculated.
     */
    global.performPendingCalculations = function () {
        return promised(function () {
            var budgetVersionId = requireActiveBudget();
            return inTransaction(function (tx) {
                var months = select(tx, 'SELECT month FROM CalculationQueue WHERE budgetVersionId = ? ORDER BY month',
                    [budgetVersionId]).map(function (row) { return row.month; });
                months.forEach(function (month) {
                    calculateMonth(tx, budgetVersionId, month);
                    write(tx, 'DELETE FROM CalculationQueue WHERE budgetVersionId = ? AND month = ?', [budgetVersionId, month]);
                });
                return months.length > 0;
            });
        });
    };

    function calculateMonth(tx, budgetVersionId, month) {
        var spending = '(SELECT COALESCE(SUM(SA.amount), 0) FROM SpendingActivityView SA ' +
            "WHERE SA.budgetVersionId = MonthlySubCategoryBudgets.budgetVersionId AND SA.subCategoryId = MonthlySubCategoryBudgets.subCategoryId AND SA.amount < 0 " +
            "AND date(SA.date / 1000, 'unixepoch', 'start of month') = MonthlySubCategoryBudgets.month)";
        var previous = "(SELECT P.balance FROM MonthlySubCategoryBudgets P WHERE P.budgetVersionId = MonthlySubCategoryBudgets.budgetVersionId " +
            "AND P.subCategoryId = MonthlySubCategoryBudgets.subCategoryId AND P.month = date(MonthlySubCategoryBudgets.month, '-1 month') AND P.isTombstone = 0)";
        write(tx, 'UPDATE MonthlySubCategoryBudgets SET cashOutflows = ' + spending + ', allSpending = ' + spending +
            ', balancePreviousMonth = MAX(COALESCE(' + previous + ', 0), 0) WHERE budgetVersionId = ? AND month = ?',
            [budgetVersionId, month]);
        write(tx, 'UPDATE MonthlySubCategoryBudgets SET balance = balancePreviousMonth + budgeted + cashOutflows + creditOutflows, ' +
            'budgetedSpending = MAX(-cashOutflows, 0) WHERE budgetVersionId = ? AND month = ?', [budgetVersionId, month]);
        write(tx, 'UPDATE MonthlyBudgets SET ' +
            'budgeted = (SELECT COALESCE(SUM(budgeted), 0) FROM MonthlySubCategoryBudgets S WHERE S.budgetVersionId = MonthlyBudgets.budgetVersionId AND S.month = MonthlyBudgets.month AND S.isTombstone = 0), ' +
            'cashOutflows = (SELECT COALESCE(SUM(cashOutflows), 0) FROM MonthlySubCategoryBudgets S WHERE S.budgetVersionId = MonthlyBudgets.budgetVersionId AND S.month = MonthlyBudgets.month AND S.isTombstone = 0), ' +
            'balance = (SELECT COALESCE(SUM(balance), 0) FROM MonthlySubCategoryBudgets S WHERE S.budgetVersionId = MonthlyBudgets.budgetVersionId AND S.month = MonthlyBudgets.month AND S.isTombstone = 0), ' +
            'overSpent = (SELECT COALESCE(SUM(balance), 0) FROM MonthlySubCategoryBudgets S WHERE S.budgetVersionId = MonthlyBudgets.budgetVersionId AND S.month = MonthlyBudgets.month AND S.isTombstone = 0 AND S.balance < 0) ' +
            'WHERE budgetVersionId = ? AND month = ?', [budgetVersionId, month]);
        // Ready to Assign: the month before's leftover less its overspending, plus this month's income (inflows to the
        // internal income category), less what this month assigns.
        write(tx, 'UPDATE MonthlyBudgets SET immediateIncome = (SELECT COALESCE(SUM(SA.amount), 0) FROM SpendingActivityView SA ' +
            'JOIN SubCategories SC ON SC.entityId = SA.subCategoryId WHERE SA.budgetVersionId = MonthlyBudgets.budgetVersionId ' +
            "AND SC.internalName = 'Category/__ImmediateIncome__' AND date(SA.date / 1000, 'unixepoch', 'start of month') = MonthlyBudgets.month) " +
            'WHERE budgetVersionId = ? AND month = ?', [budgetVersionId, month]);
        write(tx, 'UPDATE MonthlyBudgets SET availableToBudget = COALESCE((SELECT P.availableToBudget + P.overSpent FROM MonthlyBudgets P ' +
            "WHERE P.budgetVersionId = MonthlyBudgets.budgetVersionId AND P.month = date(MonthlyBudgets.month, '-1 month')), 0) + " +
            'immediateIncome + additionalToBeBudgeted - budgeted WHERE budgetVersionId = ? AND month = ?', [budgetVersionId, month]);
        calculateTargets(tx, budgetVersionId, month);
    }

    // The tables that the app's records (persistChangesLocally) go to, by entity type.
    var ENTITY_TABLES = {
        be_budgets: 'Budgets',
        ce_user_budgets: 'UserBudgets',
        be_monthly_subcategory_budgets: 'MonthlySubCategoryBudgets',
        be_money_movements: 'MoneyMovements',
        be_money_movement_groups: 'MoneyMovementGroups',
        ce_user_privacy_policy_agreements: 'UserPrivacyPolicyAgreements'
    };

    function sqlValue(value) {
        if (value === undefined) return null;
        if (value === true) return 1;
        if (value === false) return 0;
        if (value !== null && typeof value === 'object') return JSON.stringify(value);
        return value;
    }

    /**
     * Writes the app's records, {entityType: [record, ...]}, in one transaction. A record updates the row with its
     * key and leaves the columns it does not name as they are; keys the table has no column for are dropped. A
     * change to a category's month queues that month and the later ones for calculating.
     */
    global.persistChangesLocally = function (changes) {
        inTransaction(function (tx) {
            Object.keys(changes).forEach(function (entityType) {
                var table = ENTITY_TABLES[entityType];
                if (!table) {
                    throw new Error('Unknown entity type: ' + entityType);
                }
                var info = select(tx, 'PRAGMA table_info(' + table + ')');
                var columns = info.map(function (column) { return column.name; });
                var key = info.filter(function (column) { return column.pk === 1; })[0].name;
                changes[entityType].forEach(function (record) {
                    var names = Object.keys(record).filter(function (name) { return columns.indexOf(name) >= 0; });
                    if (names.indexOf(key) < 0) {
                        throw new Error(entityType + ' record without ' + key);
                    }
                    var updates = names.filter(function (name) { return name !== key; })
                        .map(function (name) { return name + ' = excluded.' + name; });
                    write(tx, 'INSERT INTO ' + table + ' (' + names.join(', ') + ') VALUES (' +
                        names.map(function () { return '?'; }).join(', ') + ') ON CONFLICT(' + key + ') DO ' +
                        (updates.length === 0 ? 'NOTHING' : 'UPDATE SET ' + updates.join(', ')),
                        names.map(function (name) { return sqlValue(record[name]); }));
                    if (table === 'MonthlySubCategoryBudgets' && record.month) {
                        queueFromMonth(tx, record.budgetVersionId, monthKey(record.month) + '-01');
                    }
                });
            });
        });
    };

    // ---- signing out ----

    /**
     * Ends the session setUserSession began: the user, the token and the active budget are forgotten, so calls
     * that need them fail until the next sign-in. The user's rows stay in the database for the next sign-in.
     * Only the local half: the server is not told that the token is no longer used.
     */
    global.logoutUser = function () {
        return promised(function () {
            state.userId = null;
            state.sessionToken = null;
            state.activeBudgetVersionId = null;
        });
    };

    // ---- the transaction editor's manager (mobileTransactionManagerExecute) ----

    /** A rule the transaction breaks, in the shape the editor shows (its identifier picks the dialog). */
    function validationMessage(identifier, header, details) {
        return {
            name: 'TransactionValidationError', message: header + ': ' + details, stack: '', identifier: identifier,
            displayHeader: header, displayDetails: details
        };
    }

    /** What this library cannot save yet: said as such, never saved in part. */
    function notSupported(what) {
        return validationMessage('NotSupported', 'Not available', what + ' cannot be saved on this device yet.');
    }

    function validationMessagesFor(builder) {
        var messages = [];
        if (builder.transferAccountId) {
            messages.push(notSupported('A transfer'));
        }
        if ((builder.splitEntries || []).length > 0 || builder.categoryInternalName === 'Category/__Split__') {
            messages.push(notSupported('A split transaction'));
        }
        if (builder.isScheduledTransaction || (builder.frequency && builder.frequency !== 'Never')) {
            messages.push(notSupported('A repeating transaction'));
        }
        if (builder.matchedTransactionId) {
            messages.push(notSupported('A matched transaction'));
        }
        if (!builder.accountId) {
            messages.push(validationMessage('AccountIsMissing', 'Account required', 'Choose the account this transaction belongs to.'));
        }
        // Money entering or leaving the budget needs a category, unless the user chose to save without one.
        if (builder.accountOnBudget && !builder.categoryId && (builder.saveFlags & 1) === 0) {
            messages.push(validationMessage('CategoryIsMissing', 'No category',
                'This transaction has no category. Save it without one?'));
        }
        return messages;
    }

    /** Adds (sign 1) or takes back (sign -1) a transaction's amount in its account's cleared or uncleared balance. */
    function applyToAccount(tx, row, sign) {
        var column = row.cleared === 'Uncleared' || !row.cleared ? 'unclearedBalance' : 'clearedBalance';
        write(tx, 'UPDATE Accounts SET ' + column + ' = ' + column + ' + ? WHERE entityId = ?', [sign * row.amount, row.accountId]);
    }

    /** Queues the month of the date (epoch millis) and every later month of the budget. */
    function queueFromDate(tx, budgetVersionId, date) {
        queueFromMonth(tx, budgetVersionId, new Date(date).toISOString().substring(0, 7) + '-01');
    }

    /** The payee's id: the one chosen, else the budget's payee of the typed name, else a new payee of that name. */
    function payeeIdFor(tx, budgetVersionId, builder) {
        if (builder.payeeId || !builder.addPayeeName) {
            return builder.payeeId || null;
        }
        var found = select(tx, 'SELECT entityId FROM Payees WHERE budgetVersionId = ? AND isTombstone = 0 AND name = ? ' +
            'COLLATE NOCASE', [budgetVersionId, builder.addPayeeName]);
        if (found.length > 0) {
            return found[0].entityId;
        }
        var payeeId = uuid.v4();
        write(tx, 'INSERT INTO Payees (entityId, budgetVersionId, name) VALUES (?, ?, ?)',
            [payeeId, budgetVersionId, builder.addPayeeName]);
        return payeeId;
    }

    function storedTransaction(tx, budgetVersionId, transactionId) {
        var found = select(tx, 'SELECT accountId, subCategoryId, transferAccountId, matchedTransactionId, date, amount, cleared, ' +
            '(SELECT COUNT(*) FROM SubTransactions S WHERE S.transactionId = T.entityId AND S.isTombstone = 0) AS splitCount ' +
            'FROM Transactions T WHERE budgetVersionId = ? AND entityId = ? AND isTombstone = 0', [budgetVersionId, transactionId]);
        if (found.length === 0) {
            throw new Error('Could not find transaction ' + transactionId);
        }
        return found[0];
    }

    /** Writes the builder's transaction (new or stored), its account balance and the months to calculate. */
    function saveTransaction(tx, budgetVersionId, builder, accepted) {
        var old = builder.transactionId ? storedTransaction(tx, budgetVersionId, builder.transactionId) : null;
        if (old !== null && (old.splitCount > 0 || old.transferAccountId || old.matchedTransactionId)) {
            return [notSupported(old.splitCount > 0 ? 'A split transaction' : (old.transferAccountId ? 'A transfer' : 'A matched transaction'))];
        }
        var row = {
            accountId: builder.accountId, payeeId: payeeIdFor(tx, budgetVersionId, builder), subCategoryId: builder.categoryId || null,
            date: builder.date, amount: builder.amount, memo: builder.memo || null, checkNumber: builder.checkNumber || null,
            cleared: builder.cleared || 'Uncleared', flag: builder.flag || null
        };
        if (old === null) {
            builder.transactionId = uuid.v4();
            write(tx, 'INSERT INTO Transactions (entityId, budgetVersionId, accountId, payeeId, subCategoryId, date, amount, memo, ' +
                'checkNumber, cleared, accepted, flag) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 1, ?)',
                [builder.transactionId, budgetVersionId, row.accountId, row.payeeId, row.subCategoryId, row.date, row.amount,
                    row.memo, row.checkNumber, row.cleared, row.flag]);
        } else {
            applyToAccount(tx, old, -1);
            queueFromDate(tx, budgetVersionId, old.date);
            write(tx, 'UPDATE Transactions SET accountId = ?, payeeId = ?, subCategoryId = ?, date = ?, amount = ?, memo = ?, ' +
                'checkNumber = ?, cleared = ?, flag = ?, accepted = CASE WHEN ? THEN 1 ELSE accepted END WHERE entityId = ?',
                [row.accountId, row.payeeId, row.subCategoryId, row.date, row.amount, row.memo, row.checkNumber, row.cleared,
                    row.flag, accepted ? 1 : 0, builder.transactionId]);
        }
        applyToAccount(tx, row, 1);
        queueFromDate(tx, budgetVersionId, row.date);
        builder.payeeId = row.payeeId;
        builder.addPayeeName = null;
        builder.isAccepted = accepted || old === null || builder.isAccepted;
        builder.subCategoryIdsAffectedBySave = [old && old.subCategoryId, row.subCategoryId].filter(function (id, i, ids) {
            return id && ids.indexOf(id) === i;
        });
        return [];
    }

    /** Deletes (tombstones) the stored transaction and takes its amount back out of its account. */
    function deleteTransaction(tx, budgetVersionId, builder) {
        var old = storedTransaction(tx, budgetVersionId, builder.transactionId);
        if (old.splitCount > 0 || old.transferAccountId) {
            return [notSupported(old.splitCount > 0 ? 'A split transaction' : 'A transfer')];
        }
        write(tx, 'UPDATE Transactions SET isTombstone = 1 WHERE entityId = ?', [builder.transactionId]);
        applyToAccount(tx, old, -1);
        queueFromDate(tx, budgetVersionId, old.date);
        builder.subCategoryIdsAffectedBySave = old.subCategoryId ? [old.subCategoryId] : [];
        return [];
    }

    /**
     * Runs the editor's action on its transaction (the builder, as JSON) and resolves with the builder as it then
     * stands; a rule the transaction breaks comes back in its validationMessages and nothing is written.
     */
    global.mobileTransactionManagerExecute = function (stateJson, action) {
        return promised(function () {
            var budgetVersionId = requireActiveBudget();
            var builder = JSON.parse(stateJson);
            builder.budgetVersionId = budgetVersionId;
            builder.validationMessages = inTransaction(function (tx) {
                if (action === 'save' || action === 'approve') {
                    var messages = validationMessagesFor(builder);
                    return messages.length > 0 ? messages : saveTransaction(tx, budgetVersionId, builder, action === 'approve');
                }
                if (action === 'delete') {
                    return deleteTransaction(tx, budgetVersionId, builder);
                }
                if (action === 'unmatch' && !builder.matchedTransactionId) {
                    throw new Error("Can't unmatch a transaction that isn't matched");
                }
                return [notSupported(action === 'enterNow' ? 'A repeating transaction' :
                    (action === 'autoDistributeSplitAmounts' ? 'A split transaction' : 'A matched or imported transaction'))];
            });
            if (builder.validationMessages.length === 0) {
                builder.enableDelete = true;
            }
            return builder;
        });
    };

    // ---- an account's details: its name and note, closing and reopening it (created by name: ynab_mobile.createObjectInstance) ----

    /** A text row of a form; type is the row's kind as the app names it ('SingleLineTextEntry' or 'MultiLineTextEntry'). */
    function TextEntryViewStateModel(type, identifier, text, placeholder) {
        this.type = type;
        this.identifier = identifier;
        this.text = text || '';
        this.placeholder = placeholder;
    }
    TextEntryViewStateModel.prototype.getState = function () {
        return { type: this.type, identifier: this.identifier, text: this.text, placeholder: this.placeholder };
    };
    TextEntryViewStateModel.prototype.setText = function (text) { this.text = text || ''; };

    /** Rows in sections, as the app walks them (no headers or footers). */
    function ViewStateModelStructuredList(sections) {
        this.sections = sections;
    }
    ViewStateModelStructuredList.prototype.numberOfSections = function () { return this.sections.length; };
    ViewStateModelStructuredList.prototype.numberOfRowsInSection = function (section) { return this.sections[section].length; };
    ViewStateModelStructuredList.prototype.rowInSection = function (section, row) { return this.sections[section][row]; };
    ViewStateModelStructuredList.prototype.headerForSection = function () { return null; };
    ViewStateModelStructuredList.prototype.footerForSection = function () { return null; };
    ViewStateModelStructuredList.prototype.getViewStateModelForIdentifier = function (identifier) {
        return [].concat.apply([], this.sections).filter(function (model) { return model.identifier === identifier; })[0] || null;
    };

    /** The edit form of one of the active budget's accounts: save writes its name (not blank) and note; a button closes or reopens it. */
    function AccountDetailEditor(entityManager, accountId, newStructure) {
        var budgetVersionId = requireActiveBudget();
        var account = inTransaction(function (tx) {
            return select(tx, 'SELECT accountName, note, isClosed FROM Accounts WHERE entityId = ? AND budgetVersionId = ? AND isTombstone = 0',
                [accountId, budgetVersionId])[0];
        });
        if (!account) {
            throw new Error('Could not find account ' + accountId);
        }
        this.accountId = accountId;
        this.name = new TextEntryViewStateModel('SingleLineTextEntry', 'accountName', account.accountName, 'Account Name');
        this.note = new TextEntryViewStateModel('MultiLineTextEntry', 'accountNote', account.note, 'Note');
        this.closed = !!account.isClosed;
        this.closeButton = new ButtonViewStateModel('closeAccount', this.closed ? 'Reopen Account' : 'Close Account', '',
            this.closed ? 'account_details_reopen_account' : 'account_details_close_account', function () { });
        this.list = new ViewStateModelStructuredList([[this.name, this.note], [this.closeButton]]);
        this.alert = null;
    }
    /** The question before closing (closed: true) or reopening the account; its confirming button writes isClosed. */
    AccountDetailEditor.prototype.closingAlert = function (closed) {
        var editor = this;
        var verb = closed ? 'Close' : 'Reopen';
        var buttons = [
            { identifier: 'cancel', type: 'Button', title: 'Cancel', iconDescriptor: '', actionDescriptor: '', isEnabled: true,
                isDestructive: false, isForCancellation: true },
            { identifier: 'confirm', type: 'Button', title: verb, iconDescriptor: '', actionDescriptor: '',
                isEnabled: true, isDestructive: true, isForCancellation: false }
        ];
        this.alert = {
            type: 'Alert', identifier: 'closeAccountAlert',
            getState: function () {
                return { type: 'Alert', identifier: 'closeAccountAlert', title: verb + ' ' + editor.name.text + '?',
                    body: closed ? 'A closed account leaves the account list; its transactions stay.' : 'The account shows in the account list again.',
                    buttons: buttons };
            },
            buttonPressed: function (buttonId) {
                if (buttonId === 'confirm') {
                    inTransaction(function (tx) {
                        write(tx, 'UPDATE Accounts SET isClosed = ? WHERE entityId = ?', [closed ? 1 : 0, editor.accountId]);
                    });
                }
            },
            dismiss: function () { }
        };
        return this.alert;
    };
    AccountDetailEditor.prototype.getCloseAccountModalViewStateModel = function () { return this.closed ? null : this.closingAlert(true); };
    AccountDetailEditor.prototype.getReopenAccountModalViewStateModel = function () { return this.closed ? this.closingAlert(false) : null; };
    AccountDetailEditor.prototype.getViewStateModelsAsStructuredList = function () { return this.list; };
    AccountDetailEditor.prototype.getViewStateModelForIdentifier = function (identifier) {
        return this.alert && this.alert.identifier === identifier ? this.alert : this.list.getViewStateModelForIdentifier(identifier);
    };
    AccountDetailEditor.prototype.save = function () {
        var name = this.name.text.trim();
        if (name === '') {
            return validationErrors([{ name: 'ValidationError', message: 'The account needs a name', stack: '',
                identifier: 'accountName', displayHeader: 'Account name required', displayDetails: 'Enter a name for the account.' }]);
        }
        var accountId = this.accountId;
        var note = this.note.text;
        inTransaction(function (tx) {
            write(tx, 'UPDATE Accounts SET accountName = ?, note = ? WHERE entityId = ?', [name, note, accountId]);
        });
        return validationErrors([]);
    };

    // ---- the amount keypad's calculator ----

    /**
     * The amount keypad's equation: a leading sign ("+" inflow, "-" outflow) and amounts in milliunits joined by "+"
     * and "-". Digits enter at the currency's smallest unit, so typing 1, 2, 3, 4 with two decimal digits is 12.34.
     */
    function MobileCalculator(tokens, decimalDigits) {
        // Positive until set: the budget keypads (assigning, targets) never set it; the transaction editor always does.
        this.initialSignBehavior = 'inflow';
        this.setDecimalDigits(decimalDigits);
        this.setTokens(tokens || []);
    }
    MobileCalculator.prototype.setDecimalDigits = function (decimalDigits) {
        this.decimalDigits = decimalDigits;
        this.unit = Math.pow(10, 3 - decimalDigits);
    };
    MobileCalculator.prototype.getDecimalDigits = function () { return this.decimalDigits; };
    MobileCalculator.prototype.setTokens = function (tokens) {
        this.tokens = [];
        for (var i = 0; i < tokens.length; i++) {
            this.tokens.push(tokens[i] === '+' || tokens[i] === '-' ? tokens[i] : Number(tokens[i]));
        }
    };
    MobileCalculator.prototype.getTokens = function () { return this.tokens.slice(); };
    MobileCalculator.prototype.sign = function () { return this.initialSignBehavior === 'inflow' ? '+' : '-'; };
    MobileCalculator.prototype.setInitialSignBehavior = function (initialSignBehavior) {
        this.initialSignBehavior = initialSignBehavior;
        if (this.tokens.length > 0) {
            this.tokens[0] = this.sign();
        }
    };
    MobileCalculator.prototype.getInitialSignBehavior = function () { return this.initialSignBehavior; };
    MobileCalculator.prototype.setValue = function (amount) {
        this.tokens = [amount > 0 ? '+' : (amount < 0 ? '-' : this.sign()), Math.abs(amount)];
    };
    /** The leading sign applied to the sum of the amounts after it. */
    MobileCalculator.prototype.getTotal = function () {
        var sum = 0;
        var operator = '+';
        for (var i = 1; i < this.tokens.length; i++) {
            if (typeof this.tokens[i] === 'number') {
                sum += operator === '-' ? -this.tokens[i] : this.tokens[i];
            } else {
                operator = this.tokens[i];
            }
        }
        return this.tokens[0] === '+' ? sum : 0 - sum;
    };
    MobileCalculator.prototype.last = function () { return this.tokens[this.tokens.length - 1]; };
    MobileCalculator.prototype.processDigit = function (digit) {
        if (this.tokens.length === 0) {
            this.tokens.push(this.sign());
        }
        if (typeof this.last() === 'number') {
            this.tokens[this.tokens.length - 1] = (Math.floor(this.last() / this.unit) * 10 + Number(digit)) * this.unit;
        } else {
            this.tokens.push(Number(digit) * this.unit);
        }
    };
    /** A second operator in a row replaces the first; an operator before any amount does nothing. */
    MobileCalculator.prototype.processOperator = function (operator) {
        if (this.tokens.length < 2) {
            return;
        }
        if (typeof this.last() === 'number') {
            this.tokens.push(operator);
        } else {
            this.tokens[this.tokens.length - 1] = operator;
        }
    };
    MobileCalculator.prototype.processPlus = function () { this.processOperator('+'); };
    MobileCalculator.prototype.processMinus = function () { this.processOperator('-'); };
    /** Takes off the last digit; an amount after an operator that runs out of digits goes, and then the operator. */
    MobileCalculator.prototype.processBackspace = function () {
        if (this.tokens.length < 2) {
            return;
        }
        if (typeof this.last() !== 'number') {
            this.tokens.pop();
            return;
        }
        var shorter = Math.floor(this.last() / this.unit / 10) * this.unit;
        if (shorter === 0 && this.tokens.length > 2) {
            this.tokens.pop();
        } else {
            this.tokens[this.tokens.length - 1] = shorter;
        }
    };
    /** Replaces the equation by its result; a result of the other sign turns the sign. */
    MobileCalculator.prototype.calculate = function () {
        var total = this.getTotal();
        this.tokens = [total > 0 ? '+' : (total < 0 ? '-' : this.tokens[0] || this.sign()), Math.abs(total)];
    };

    // ---- categories: creating, deleting and inspecting them (created by name: ynab_mobile.createObjectInstance) ----

    var DEBT_PAYMENT_GROUP = 'MasterCategory/__DebtPayment__';
    var STANDARD_CATEGORY_TYPE = 'DFT'; // a category's type other than the debt payments' 'DBT' (the month range query counts DFT and DBT)

    /** "?, ?, ?" for a SQL IN list of the ids. */
    function placeholders(ids) {
        return ids.map(function () { return '?'; }).join(', ');
    }

    /** Queues every month of the budget: a category's money and transactions changed in all of them. */
    function queueAllMonths(tx, budgetVersionId) {
        write(tx, 'INSERT OR IGNORE INTO CalculationQueue (budgetVersionId, month) SELECT DISTINCT budgetVersionId, month ' +
            'FROM MonthlyBudgets WHERE budgetVersionId = ?', [budgetVersionId]);
    }

    /** The budget's category groups a category can be created in (the internal ones left out). */
    function MasterCategoryEditor(entityManager, masterCategoryId) {
        this.budgetVersionId = requireActiveBudget();
        this.masterCategoryId = masterCategoryId || null;
    }
    MasterCategoryEditor.prototype.getMasterCategories = function () {
        var budgetVersionId = this.budgetVersionId;
        return inTransaction(function (tx) {
            return select(tx, 'SELECT entityId, name, internalName FROM MasterCategories WHERE budgetVersionId = ? AND ' +
                'isTombstone = 0 AND isHidden = 0 AND (internalName IS NULL OR internalName = ?) ORDER BY sortableIndex',
                [budgetVersionId, DEBT_PAYMENT_GROUP]).map(function (row) {
                return { id: row.entityId, name: row.name, isDebt: row.internalName === DEBT_PAYMENT_GROUP };
            });
        });
    };

    function failure(code, fields) {
        var error = fields || {};
        error.__code = code;
        return { ok: false, value: error };
    }

    /** Creates a category group: a name that is not blank and that no other group of the budget has. */
    function CreateMasterCategoryAction(entityManager) {
        this.budgetVersionId = requireActiveBudget();
    }
    CreateMasterCategoryAction.prototype.perform = function (name) {
        var budgetVersionId = this.budgetVersionId;
        var trimmed = String(name || '').trim();
        return promised(function () {
            if (trimmed === '') {
                return failure('InvalidMasterCategoryName');
            }
            return inTransaction(function (tx) {
                if (select(tx, 'SELECT 1 FROM MasterCategories WHERE budgetVersionId = ? AND isTombstone = 0 AND ' +
                    'name = ? COLLATE NOCASE', [budgetVersionId, trimmed]).length > 0) {
                    return failure('DuplicatedMasterCategoryName', { name: trimmed });
                }
                var id = uuid.v4();
                write(tx, 'INSERT INTO MasterCategories (entityId, budgetVersionId, name, sortableIndex) SELECT ?, ?, ?, ' +
                    'COALESCE(MAX(sortableIndex), -1) + 1 FROM MasterCategories WHERE budgetVersionId = ?',
                    [id, budgetVersionId, trimmed, budgetVersionId]);
                return { ok: true, value: id };
            });
        });
    };

    /**
     * Creates a category at the end of its group, with its row in each month the budget has: a name that is not
     * blank and not already in the group, in a group that exists, is shown and is not the credit card payments one.
     */
    function CreateSubCategoryAction(entityManager) {
        this.budgetVersionId = requireActiveBudget();
    }
    CreateSubCategoryAction.prototype.perform = function (masterCategoryId, name) {
        var budgetVersionId = this.budgetVersionId;
        var trimmed = String(name || '').trim();
        return promised(function () {
            return inTransaction(function (tx) {
                var group = select(tx, 'SELECT name, internalName, isHidden FROM MasterCategories WHERE entityId = ? AND ' +
                    'budgetVersionId = ? AND isTombstone = 0', [masterCategoryId, budgetVersionId])[0];
                if (!group) {
                    return failure('MasterCategoryForNewSubCategoryNotFound');
                }
                if (trimmed === '') {
                    return failure('InvalidSubCategoryName');
                }
                if (group.internalName === DEBT_PAYMENT_GROUP) {
                    return failure('InvalidCreditCardPaymentMasterCategory');
                }
                if (group.isHidden) {
                    return failure('InvalidHiddenMasterCategory');
                }
                if (select(tx, 'SELECT 1 FROM SubCategories WHERE masterCategoryId = ? AND isTombstone = 0 AND ' +
                    'name = ? COLLATE NOCASE', [masterCategoryId, trimmed]).length > 0) {
                    return failure('DuplicatedSubCategoryNameInGroup', { name: trimmed, groupName: group.name });
                }
                var id = uuid.v4();
                write(tx, 'INSERT INTO SubCategories (entityId, budgetVersionId, masterCategoryId, name, type, sortableIndex) ' +
                    'SELECT ?, ?, ?, ?, ?, COALESCE(MAX(sortableIndex), -1) + 1 FROM SubCategories WHERE masterCategoryId = ?',
                    [id, budgetVersionId, masterCategoryId, trimmed, STANDARD_CATEGORY_TYPE, masterCategoryId]);
                write(tx, 'INSERT OR IGNORE INTO MonthlySubCategoryBudgets (entityId, budgetVersionId, monthlyBudgetId, month, ' +
                    'subCategoryId, subCategoryType, masterCategoryId, masterCategoryInternalName, masterCategorySortableIndex) ' +
                    "SELECT 'mcb/' || substr(MB.month, 1, 7) || '/' || ?, MB.budgetVersionId, MB.entityId, MB.month, ?, ?, " +
                    'MC.entityId, MC.internalName, MC.sortableIndex FROM MonthlyBudgets MB JOIN MasterCategories MC ' +
                    'ON MC.entityId = ? WHERE MB.budgetVersionId = ?', [id, id, STANDARD_CATEGORY_TYPE, masterCategoryId, budgetVersionId]);
                queueAllMonths(tx, budgetVersionId);
                return { ok: true, value: id };
            });
        });
    };

    /** A set of categories (groups bring their categories) to delete, their transactions and money going elsewhere. */
    function BulkCategoryEditor(entityManager) {
        this.budgetVersionId = requireActiveBudget();
        this.masterCategoryIds = [];
        this.subCategoryIds = [];
    }
    BulkCategoryEditor.prototype.addMasterCategoryIds = function (ids) {
        var editor = this;
        for (var i = 0; i < ids.length; i++) {
            editor.masterCategoryIds.push(String(ids[i]));
        }
        if (ids.length > 0) {
            inTransaction(function (tx) {
                return select(tx, 'SELECT entityId FROM SubCategories WHERE isTombstone = 0 AND masterCategoryId IN (' +
                    placeholders(editor.masterCategoryIds) + ')', editor.masterCategoryIds);
            }).forEach(function (row) { editor.addSubCategoryIds([row.entityId]); });
        }
    };
    BulkCategoryEditor.prototype.addSubCategoryIds = function (ids) {
        for (var i = 0; i < ids.length; i++) {
            if (this.subCategoryIds.indexOf(String(ids[i])) < 0) {
                this.subCategoryIds.push(String(ids[i]));
            }
        }
    };
    /** Transactions (and parts of splits) of the categories, deleted ones left out. */
    BulkCategoryEditor.prototype.countTransactions = function () {
        var ids = this.subCategoryIds;
        var inIds = ' IN (' + placeholders(ids) + ')';
        return ids.length === 0 ? 0 : Number(inTransaction(function (tx) {
            return select(tx, 'SELECT (SELECT COUNT(*) FROM Transactions WHERE isTombstone = 0 AND subCategoryId' + inIds +
                ') + (SELECT COUNT(*) FROM SubTransactions WHERE isTombstone = 0 AND subCategoryId' + inIds + ') AS count',
                ids.concat(ids))[0].count;
        }));
    };
    /** Whether money was assigned to any of the categories in any month. */
    BulkCategoryEditor.prototype.hasBudgeting = function () {
        var ids = this.subCategoryIds;
        return ids.length > 0 && inTransaction(function (tx) {
            return select(tx, 'SELECT 1 FROM MonthlySubCategoryBudgets WHERE isTombstone = 0 AND budgeted != 0 AND ' +
                'subCategoryId IN (' + placeholders(ids) + ')', ids).length > 0;
        });
    };
    /**
     * Moves the categories' transactions and, month by month, their assigned money to the category with the given id
     * (none: the money goes back to Ready to Assign), then deletes the categories, their months and emptied groups.
     */
    BulkCategoryEditor.prototype.recategorizeTransactionsMoveBudgetingAndDelete = function (newSubCategoryId) {
        var budgetVersionId = this.budgetVersionId;
        var ids = this.subCategoryIds;
        var groups = this.masterCategoryIds;
        if (newSubCategoryId && ids.indexOf(newSubCategoryId) >= 0) {
            throw new Error('Cannot move a deleted category\'s transactions to itself');
        }
        inTransaction(function (tx) {
            var inIds = ' IN (' + placeholders(ids) + ')';
            if (newSubCategoryId && ids.length > 0) {
                if (select(tx, 'SELECT 1 FROM SubCategories WHERE entityId = ? AND budgetVersionId = ? AND isTombstone = 0',
                    [newSubCategoryId, budgetVersionId]).length === 0) {
                    throw new Error('Could not find category ' + newSubCategoryId);
                }
                ['Transactions', 'SubTransactions', 'ScheduledTransactions', 'ScheduledSubTransactions'].forEach(function (table) {
                    write(tx, 'UPDATE ' + table + ' SET subCategoryId = ? WHERE isTombstone = 0 AND subCategoryId' + inIds,
                        [newSubCategoryId].concat(ids));
                });
                write(tx, 'UPDATE MonthlySubCategoryBudgets SET budgeted = budgeted + (SELECT COALESCE(SUM(D.budgeted), 0) ' +
                    'FROM MonthlySubCategoryBudgets D WHERE D.budgetVersionId = MonthlySubCategoryBudgets.budgetVersionId AND ' +
                    'D.month = MonthlySubCategoryBudgets.month AND D.isTombstone = 0 AND D.subCategoryId' + inIds + ') ' +
                    'WHERE budgetVersionId = ? AND subCategoryId = ? AND isTombstone = 0', ids.concat([budgetVersionId, newSubCategoryId]));
            }
            if (ids.length > 0) {
                write(tx, 'UPDATE MonthlySubCategoryBudgets SET isTombstone = 1 WHERE subCategoryId' + inIds, ids);
                write(tx, 'UPDATE SubCategories SET isTombstone = 1 WHERE entityId' + inIds, ids);
            }
            if (groups.length > 0) {
                write(tx, 'UPDATE MasterCategories SET isTombstone = 1 WHERE entityId IN (' + placeholders(groups) + ')', groups);
            }
            queueAllMonths(tx, budgetVersionId);
        });
    };

    /** The details screen's figures of one category's month (its row in MonthlySubCategoryBudgets) and its target. */
    function SubCategoryInspector(entityManager, monthlySubCategoryBudgetId, isMobile, ignoreSnooze) {
        this.budgetVersionId = requireActiveBudget();
        this.monthlySubCategoryBudgetId = monthlySubCategoryBudgetId;
        this.ignoreSnooze = ignoreSnooze;
    }
    /** The target's section: its figures this month (targetInspectorData in the targets part). */
    SubCategoryInspector.prototype.targetInspectorData = function () {
        return targetInspectorData(this.budgetVersionId, this.monthlySubCategoryBudgetId, this.ignoreSnooze);
    };

    var CATEGORY_CLASSES = {
        features: { CreateMasterCategoryAction: CreateMasterCategoryAction, CreateSubCategoryAction: CreateSubCategoryAction,
            SubCategoryInspector: SubCategoryInspector },
        baseManagers: { MasterCategoryEditor: MasterCategoryEditor, BulkCategoryEditor: BulkCategoryEditor }
    };

    // ---- editing one category: name, note, pin; hiding and showing categories ----

    /** One category's name, note and pin, kept until saveChanges writes them. */
    function SubCategoryEditor(entityManager, subCategoryId) {
        this.budgetVersionId = requireActiveBudget();
        this.subCategoryId = subCategoryId || null;
        this.changes = {};
    }
    SubCategoryEditor.prototype.getSubCategoryId = function () {
        return this.subCategoryId;
    };
    SubCategoryEditor.prototype.rename = function (newSubCategoryName) {
        this.changes.name = String(newSubCategoryName || '').trim();
    };
    SubCategoryEditor.prototype.updateNote = function (note) {
        this.changes.note = note;
    };
    /** Pins the category after the budget's pinned ones; returns its place among them. */
    SubCategoryEditor.prototype.pinSubCategory = function () {
        var budgetVersionId = this.budgetVersionId;
        this.changes.pinnedIndex = Number(inTransaction(function (tx) {
            return select(tx, 'SELECT COALESCE(MAX(pinnedIndex), -1) + 1 AS next FROM SubCategories WHERE budgetVersionId = ? ' +
                'AND isTombstone = 0', [budgetVersionId])[0].next;
        }));
        return this.changes.pinnedIndex;
    };
    SubCategoryEditor.prototype.unpinSubCategory = function () {
        this.changes.pinnedIndex = null;
    };
    /** Writes the pending changes: a name that is not blank and no other category of its group has. */
    SubCategoryEditor.prototype.saveChanges = function () {
        var id = this.subCategoryId;
        var budgetVersionId = this.budgetVersionId;
        var changes = this.changes;
        return validationErrors(inTransaction(function (tx) {
            var category = select(tx, 'SELECT masterCategoryId FROM SubCategories WHERE entityId = ? AND budgetVersionId = ? ' +
                'AND isTombstone = 0', [id, budgetVersionId])[0];
            if (!category) {
                return [validationMessage('SubCategoryNotFound', 'Category not found', 'This category no longer exists.')];
            }
            if (changes.name !== undefined) {
                if (changes.name === '') {
                    return [validationMessage('InvalidSubCategoryName', 'Invalid name', 'A category needs a name.')];
                }
                if (select(tx, 'SELECT 1 FROM SubCategories WHERE masterCategoryId = ? AND entityId != ? AND isTombstone = 0 ' +
                    'AND name = ? COLLATE NOCASE', [category.masterCategoryId, id, changes.name]).length > 0) {
                    return [validationMessage('DuplicatedSubCategoryNameInGroup', 'Name in use',
                        'Another category in this group is named ' + changes.name + '.')];
                }
            }
            Object.keys(changes).forEach(function (column) {
                write(tx, 'UPDATE SubCategories SET ' + column + ' = ? WHERE entityId = ?', [changes[column], id]);
            });
            return [];
        }));
    };

    function setCategoriesHidden(editor, hidden) {
        inTransaction(function (tx) {
            [['SubCategories', editor.subCategoryIds], ['MasterCategories', editor.masterCategoryIds]].forEach(function (table) {
                if (table[1].length > 0) {
                    write(tx, 'UPDATE ' + table[0] + ' SET isHidden = ? WHERE budgetVersionId = ? AND entityId IN (' +
                        placeholders(table[1]) + ')', [hidden ? 1 : 0, editor.budgetVersionId].concat(table[1]));
                }
            });
        });
    }
    /** Hides the categories and groups added (a group's categories with it). */
    BulkCategoryEditor.prototype.hide = function () {
        setCategoriesHidden(this, true);
    };
    BulkCategoryEditor.prototype.unHide = function () {
        setCategoriesHidden(this, false);
    };

    CATEGORY_CLASSES.baseManagers.SubCategoryEditor = SubCategoryEditor;

    // ---- the budget screen's model (the app creates it by name: ynab_mobile.createObjectInstance) ----

    /** Milliunits as the budget's currency shows them, e.g. -12340 -> "-$12.34". */
    function formatAmount(format, amount) {
        var digits = format.decimal_digits;
        var units = Math.abs(amount) / 1000;
        var parts = units.toFixed(digits).split('.');
        var whole = parts[0].replace(/\B(?=(\d{3})+(?!\d))/g, format.group_separator);
        var number = parts.length > 1 ? whole + format.decimal_separator + parts[1] : whole;
        var symbol = format.display_symbol ? format.currency_symbol : '';
        return (amount < 0 ? '-' : '') + (format.symbol_first ? symbol + number : number + symbol);
    }

    function themedAmount(format, amount) {
        return {
            amount: amount, formattedAmount: formatAmount(format, amount),
            theme: amount > 0 ? 'positive' : (amount < 0 ? 'negative' : 'zero'), shouldShowPill: false
        };
    }

    /** The budget's focused views: only the default one, holding every category. */
    function BudgetViewManager() {
        this.defaultView = {
            identifier: 'all-categories', type: 'BudgetView', name: 'All Categories', canDelete: false,
            canEdit: false, canReorder: false, isVisibleWhenEmpty: true, isDefault: true, subCategoryIds: []
        };
    }
    BudgetViewManager.prototype.getAllViews = function () { return [this.defaultView]; };
    BudgetViewManager.prototype.getManageableViews = function () { return []; };
    BudgetViewManager.prototype.getActiveView = function () { return this.defaultView; };
    BudgetViewManager.prototype.activateDefaultView = function () { return this.defaultView; };
    BudgetViewManager.prototype.activateView = function (viewId) { return this.defaultView; };
    BudgetViewManager.prototype.shouldShowIntroAlertCard = function () { return false; };

    /** One month of the active budget: a row per visible category group, then one per category in it. */
    function BudgetManager(entityManager, isoDate) {
        this.budgetVersionId = requireActiveBudget();
        this.month = monthKey(isoDate) + '-01';
        this.viewManager = new BudgetViewManager();
        this.rebuildAll(false);
    }
    BudgetManager.prototype.rebuildAll = function (forceReload) {
        var budgetVersionId = this.budgetVersionId;
        var month = this.month;
        this.rows = inTransaction(function (tx) {
            var format = JSON.parse(select(tx, 'SELECT currencyFormat FROM Budgets WHERE budgetVersionId = ?',
                [budgetVersionId])[0].currencyFormat);
            var rows = [];
            var group = null;
            select(tx, 'SELECT MC.entityId AS groupId, MC.name AS groupName, SC.entityId AS id, SC.name AS name, ' +
                'COALESCE(M.budgeted, 0) AS budgeted, COALESCE(M.cashOutflows, 0) + COALESCE(M.creditOutflows, 0) AS activity, ' +
                'COALESCE(M.balance, 0) AS balance, SC.pinnedIndex AS pinnedIndex, M.goalSnoozedAt, M.' + TARGET_FIGURES.join(', M.') +
                ', SC.' + TARGET_COLUMNS.join(', SC.') + ' FROM MasterCategories MC ' +
                'JOIN SubCategories SC ON SC.masterCategoryId = MC.entityId AND SC.isTombstone = 0 AND SC.isHidden = 0 ' +
                'LEFT JOIN MonthlySubCategoryBudgets M ON M.subCategoryId = SC.entityId AND M.month = ? AND M.isTombstone = 0 ' +
                'WHERE MC.budgetVersionId = ? AND MC.isTombstone = 0 AND MC.isHidden = 0 AND MC.internalName IS NULL ' +
                'ORDER BY MC.sortableIndex, SC.sortableIndex', [month, budgetVersionId]).forEach(function (row) {
                if (group === null || group.categoryId !== row.groupId) {
                    group = {
                        identifier: row.groupId, type: 'MasterCategoryRow', categoryType: 'standard', categoryId: row.groupId,
                        name: row.groupName, budgeted: 0, spent: 0, left: 0, canBeRemoved: true, canBeRenamed: true,
                        canAddSubCategory: true, isDraft: false, assignedLabel: 'Assigned', activityLabel: 'Activity',
                        availableLabel: 'Available', availableCurrencyLabel: format.iso_code
                    };
                    rows.push(group);
                }
                group.budgeted += row.budgeted;
                group.spent += row.activity;
                group.left += row.balance;
                rows.push(withTarget(format, row, {
                    identifier: row.id, type: 'SubCategoryRow', categoryType: 'standard', subCategoryId: row.id, name: row.name,
                    displayAssignment: themedAmount(format, row.budgeted), activity: themedAmount(format, row.activity),
                    available: themedAmount(format, row.balance), goalAmount: themedAmount(format, 0), goalDescription: '',
                    fundingMessage: '', budgetBarSections: [], canBeRemoved: true, canBeRenamed: true, canBeTapped: true,
                    canBeDragged: true, canBePinned: row.pinnedIndex == null, canBeUnpinned: row.pinnedIndex != null, isDraft: false, isCredit: false,
                    canGoalBeSnoozed: false, isGoalSnoozed: false
                }));
            });
            rows.forEach(function (row) {
                if (row.type === 'MasterCategoryRow') {
                    row.displayAssignment = themedAmount(format, row.budgeted);
                    row.activity = themedAmount(format, row.spent);
                    row.available = themedAmount(format, row.left);
                }
            });
            return rows;
        });
    };
    BudgetManager.prototype.getManagerViewState = function () {
        return { identifier: 'budget-manager/' + this.month, type: 'BudgetManager', ftueStep: 'complete' };
    };
    BudgetManager.prototype.getScrollingViewStates = function () { return this.rows; };
    BudgetManager.prototype.getStickyViewStates = function () { return []; };
    BudgetManager.prototype.getAlertCardViewState = function () { return null; };
    BudgetManager.prototype.getBudgetViewManager = function () { return this.viewManager; };
    BudgetManager.prototype.finalize = function () { };
    BudgetManager.prototype.getDefaultModeCategoryEditor = function (subCategoryId) {
        return new BudgetDefaultModeCategoryEditor(this, subCategoryId);
    };

    // ---- assigning money: the budget screen's keypad editor of one category's month ----

    /** The errors of a save or cancel as the app reads them (length, getItemAtIndex). */
    function validationErrors(errors) {
        return { length: errors.length, getItemAtIndex: function (index) { return errors[index]; } };
    }

    /** A button the app shows; pressing it runs onPress (what the app itself does on it follows its action). */
    function ButtonViewStateModel(identifier, title, icon, action, onPress) {
        this.type = 'Button';
        this.identifier = identifier;
        this.state = {
            identifier: identifier, type: 'Button', title: title, iconDescriptor: icon, actionDescriptor: action,
            isEnabled: true, isDestructive: false, isForCancellation: false
        };
        this.onPress = onPress;
    }
    ButtonViewStateModel.prototype.getState = function () { return this.state; };
    ButtonViewStateModel.prototype.pressed = function () { this.onPress(); };

    /** The amount assigned to a category in the manager's month: the keypad sets it, save writes it. */
    function BudgetDefaultModeCategoryEditor(manager, subCategoryId) {
        var found = inTransaction(function (tx) {
            return select(tx, 'SELECT M.entityId AS id, M.budgetVersionId AS budgetVersionId, M.month AS month, M.subCategoryId AS subCategoryId, ' +
                'M.budgeted AS budgeted, M.balance AS balance, M.goalUnderFunded AS goalUnderFunded, SC.name AS name, SC.note AS note, ' +
                'B.currencyFormat AS currencyFormat ' +
                'FROM MonthlySubCategoryBudgets M JOIN SubCategories SC ON SC.entityId = M.subCategoryId ' +
                'JOIN Budgets B ON B.budgetVersionId = M.budgetVersionId ' +
                'WHERE M.budgetVersionId = ? AND M.subCategoryId = ? AND M.month = ? AND M.isTombstone = 0',
                [manager.budgetVersionId, subCategoryId, manager.month]);
        });
        if (found.length === 0) {
            throw new Error('No category ' + subCategoryId + ' in ' + manager.month);
        }
        this.type = 'BudgetDefaultModeCategoryEditor';
        this.identifier = 'default-mode-category-editor/' + found[0].id;
        this.stored = found[0];
        this.format = JSON.parse(found[0].currencyFormat);
        this.assignedAmount = found[0].budgeted;
    }
    BudgetDefaultModeCategoryEditor.prototype.getAssignedAmount = function () { return this.assignedAmount; };
    BudgetDefaultModeCategoryEditor.prototype.setAssignedAmount = function (amount) { this.assignedAmount = Number(amount); };
    /** The category's available balance with the amount being assigned in place of the stored one. */
    BudgetDefaultModeCategoryEditor.prototype.getBalance = function () {
        return this.stored.balance + this.assignedAmount - this.stored.budgeted;
    };
    BudgetDefaultModeCategoryEditor.prototype.getEditorViewState = function () {
        return {
            identifier: this.identifier, type: this.type, categoryName: this.stored.name, note: this.stored.note,
            availableDescription: 'Available: ' + formatAmount(this.format, this.getBalance()),
            assignedAmount: themedAmount(this.format, this.assignedAmount),
            accessoryButtons: this.accessoryButtons().map(function (model) { return model.getState(); }),
            assignmentOptionsButtons: [], featuredQuickBudgetButton: null, toggleSnoozeTargetButton: null,
            hasChanged: this.assignedAmount !== this.stored.budgeted, saveButtonTitle: 'Done'
        };
    };
    /** The keypad's buttons: the app opens the assignment options, the category's details or moving money. */
    BudgetDefaultModeCategoryEditor.prototype.accessoryButtons = function () {
        return [['assignment-options', 'Auto-Assign', 'accessory_button_auto_assign_icon', 'view_assignment_options'],
            ['details', 'Details', 'accessory_button_details_icon', 'category_details'],
            ['move', 'Move', 'accessory_button_move_icon', 'category_move_money']].map(function (button) {
            return new ButtonViewStateModel('accessory/' + button[0], button[1], button[2], button[3], function () { });
        });
    };
    /**
     * The quick amounts to assign, from the category's earlier months (up to a year): each sets the assigned amount
     * and saves it.
     */
    BudgetDefaultModeCategoryEditor.prototype.assignmentOptions = function () {
        var editor = this;
        var stored = this.stored;
        var history = inTransaction(function (tx) {
            return select(tx, "SELECT COALESCE(SUM(CASE WHEN month = date(?1, '-1 month') THEN budgeted END), 0) AS assignedLastMonth, " +
                "COALESCE(SUM(CASE WHEN month = date(?1, '-1 month') THEN -(cashOutflows + creditOutflows) END), 0) AS spentLastMonth, " +
                'COALESCE(AVG(budgeted), 0) AS averageAssigned, COALESCE(AVG(-(cashOutflows + creditOutflows)), 0) AS averageSpent ' +
                "FROM MonthlySubCategoryBudgets WHERE budgetVersionId = ?2 AND subCategoryId = ?3 AND month < ?1 AND month >= date(?1, '-12 months') " +
                'AND isTombstone = 0', [stored.month, stored.budgetVersionId, stored.subCategoryId])[0];
        });
        // An underfunded target's amount first: what is assigned plus what the target still asks for this month.
        return (stored.goalUnderFunded > 0 ? [['underfunded', 'Underfunded', stored.budgeted + stored.goalUnderFunded]] : []).concat([
            ['assigned-last-month', 'Assigned Last Month', history.assignedLastMonth],
            ['spent-last-month', 'Spent Last Month', history.spentLastMonth],
            ['average-assigned', 'Average Assigned', Math.round(history.averageAssigned)],
            ['average-spent', 'Average Spent', Math.round(history.averageSpent)],
            ['reset-available', 'Reset Available Amount', this.assignedAmount - this.getBalance()],
            ['reset-assigned', 'Reset Assigned Amount', 0]]).map(function (option) {
            var title = option[1] + ': ' + formatAmount(editor.format, option[2]);
            return new ButtonViewStateModel('assignment-option/' + option[0], title, '', 'deselect_category', function () {
                editor.setAssignedAmount(option[2]);
                editor.save();
            });
        });
    };
    BudgetDefaultModeCategoryEditor.prototype.getAssignmentOptionsActionSheet = function () {
        var options = this.assignmentOptions();
        var identifier = this.identifier + '/assignment-options';
        return {
            type: 'ActionSheet', identifier: identifier,
            getState: function () {
                return {
                    identifier: identifier, type: 'ActionSheet', body: 'Assign',
                    buttons: options.map(function (model) { return model.getState(); })
                };
            }
        };
    };
    BudgetDefaultModeCategoryEditor.prototype.getViewStateModelForIdentifier = function (identifier) {
        return this.accessoryButtons().concat(this.assignmentOptions()).filter(function (model) {
            return model.identifier === identifier;
        })[0] || null;
    };
    /** Writes the assigned amount to the category's month; that month and the later ones are queued for calculating. */
    BudgetDefaultModeCategoryEditor.prototype.save = function () {
        if (this.assignedAmount !== this.stored.budgeted) {
            global.persistChangesLocally({
                be_monthly_subcategory_budgets: [{
                    entityId: this.stored.id, budgetVersionId: this.stored.budgetVersionId, month: this.stored.month,
                    subCategoryId: this.stored.subCategoryId, budgeted: this.assignedAmount
                }]
            });
            this.stored.balance = this.getBalance();
            this.stored.budgeted = this.assignedAmount;
        }
        return validationErrors([]);
    };
    BudgetDefaultModeCategoryEditor.prototype.cancel = function () {
        this.assignedAmount = this.stored.budgeted;
        return validationErrors([]);
    };

    expose('viewStateModels', { BudgetManager: BudgetManager, AccountDetailEditor: AccountDetailEditor });
    expose('utilities', { MobileCalculator: MobileCalculator });
    Object.keys(CATEGORY_CLASSES).forEach(function (kind) { expose(kind, CATEGORY_CLASSES[kind]); });

    // ---- part sections: each part's calls stand below its own heading and register their classes with expose() ----

    // ---- server-auth: signing in, signing up, two-step codes, password reset, the user's catalog ----

    // ---- budgets-sync: budget files, syncing, the category wizard, flag names, onboarding ----

    // ---- budget-tab: assign mode, edit mode, focused views, cards, money moves ----

    // ---- targets: creating, editing, snoozing and deleting a category's target; its figures ----

    // A category's target is stored on its SubCategories row: goalType (NEED for the targets the new editor makes;
    // MF, TB, TBD and DEBT are the older kinds), goalTargetAmount, goalTargetDate, goalCadence (0 once, 1 every
    // goalCadenceFrequency months, 2 weekly on weekday goalDay, 13 every goalCadenceFrequency years), goalDay (the
    // weekday, or the day of the month: null for its last day), goalNextPeriodBehavior and goalCreatedOn (the first
    // month it counts in). Each month's figures are worked out by calculateTargets into MonthlySubCategoryBudgets.

    var TARGET_COLUMNS = ['goalType', 'goalTargetAmount', 'goalTargetDate', 'goalDay', 'goalCadence', 'goalCadenceFrequency',
        'goalCreatedOn', 'goalNextPeriodBehavior'];
    var TARGET_FREQUENCIES = { weekly: 2, monthly: 1, yearly: 13, custom: 0 };
    var TARGET_BEHAVIORS = { set_aside: 'Set aside', refill_up_to: 'Refill up to', have_balance: 'Have a balance of' };
    var CUSTOM_CADENCE_RANGES = { monthly: [1, 11], yearly: [1, 2] };
    /** The older goal types, edited through the goal detail editor's rows rather than by configuration. */
    var LEGACY_GOAL_TYPES = ['MF', 'TB', 'TBD', 'DEBT'];
    var WEEKDAYS = ['Sunday', 'Monday', 'Tuesday', 'Wednesday', 'Thursday', 'Friday', 'Saturday'];
    var MONTH_NAMES = ['January', 'February', 'March', 'April', 'May', 'June', 'July', 'August', 'September', 'October',
        'November', 'December'];

    /** "YYYY-MM(-DD)" as a count of months, and back to the month's first day. */
    function monthIndex(isoDate) {
        var parts = monthKey(isoDate).split('-');
        return Number(parts[0]) * 12 + Number(parts[1]) - 1;
    }
    function monthOfIndex(index) {
        var month = index % 12 + 1;
        return Math.floor(index / 12) + '-' + (month < 10 ? '0' : '') + month + '-01';
    }

    /** How many of the month's days fall on the weekday (0 Sunday .. 6 Saturday). */
    function weekdaysInMonth(month, weekday) {
        var year = Number(month.substr(0, 4));
        var index = Number(month.substr(5, 2)) - 1;
        var days = new Date(Date.UTC(year, index + 1, 0)).getUTCDate();
        var first = new Date(Date.UTC(year, index, 1)).getUTCDay();
        return Math.floor(days / 7) + ((weekday - first + 7) % 7 < days % 7 ? 1 : 0);
    }

    function ordinal(day) {
        var tens = day % 100;
        var suffix = tens >= 11 && tens <= 13 ? 'th' : ({ 1: 'st', 2: 'nd', 3: 'rd' })[day % 10] || 'th';
        return day + suffix;
    }

    /** "2026-03-01" as "Mar 1, 2026" (whole: "March 2026"). */
    function formatTargetDate(isoDate, wholeMonth) {
        var name = MONTH_NAMES[Number(isoDate.substr(5, 2)) - 1];
        return wholeMonth ? name + ' ' + isoDate.substr(0, 4) :
            name.substr(0, 3) + ' ' + Number(isoDate.substr(8, 2)) + ', ' + isoDate.substr(0, 4);
    }

    /**
     * The target components the editors send, checked: an unknown frequency or behaviour, a behaviour the frequency
     * does not offer, a weekday or day of the month out of range, a repeat out of its cadence's range or a missing due
     * date is an error in the caller. A zero amount passes here; saving refuses it.
     */
    function checkedTargetConfiguration(configuration) {
        var problems = [];
        var frequency = configuration.frequency;
        var custom = frequency === 'custom';
        var dated = /^\d{4}-(0[1-9]|1[0-2])-(0[1-9]|[12]\d|3[01])$/.test(String(configuration.targetDate));
        var range = CUSTOM_CADENCE_RANGES[configuration.customCadence];
        if (!(frequency in TARGET_FREQUENCIES) || !(configuration.targetNextPeriodBehavior in TARGET_BEHAVIORS)) {
            problems.push('unknown frequency or behavior');
        } else if (configuration.targetNextPeriodBehavior === 'have_balance' && !custom) {
            problems.push('have_balance needs a custom frequency');
        }
        if (typeof configuration.amount !== 'number' || configuration.amount < 0) {
            problems.push('amount ' + configuration.amount);
        }
        if (configuration.targetDate != null && !dated) {
            problems.push('target date ' + configuration.targetDate);
        }
        if (frequency === 'weekly' && !(typeof configuration.dayOfWeek === 'number' && configuration.dayOfWeek >= 0 && configuration.dayOfWeek <= 6)) {
            problems.push('day of week ' + configuration.dayOfWeek);
        }
        if (frequency === 'monthly' && configuration.dayOfMonth != null && !(configuration.dayOfMonth >= 1 && configuration.dayOfMonth <= 31)) {
            problems.push('day of month ' + configuration.dayOfMonth);
        }
        if ((frequency === 'yearly' || (custom && configuration.targetNextPeriodBehavior !== 'have_balance')) && !dated) {
            problems.push(frequency + ' targets need a due date');
        }
        if (custom && configuration.customCadence != null && !(range && configuration.customCadenceFrequency >= range[0] &&
            configuration.customCadenceFrequency <= range[1])) {
            problems.push('repeat every ' + configuration.customCadenceFrequency + ' ' + configuration.customCadence);
        }
        if (problems.length > 0) {
            throw new Error('Invalid target configuration: ' + problems.join('; '));
        }
        return configuration;
    }

    /** The components as the positional arguments the editors receive them in. */
    function targetConfigurationOf(args) {
        return checkedTargetConfiguration({
            frequency: args[0], targetNextPeriodBehavior: args[1], amount: args[2], targetDate: args[3] ? dateWithoutTime(String(args[3])) : null,
            dayOfWeek: args[4] == null ? null : args[4], dayOfMonth: args[5] == null ? null : args[5],
            customCadence: args[6] || null, customCadenceFrequency: args[7] == null ? null : args[7]
        });
    }

    /** A configuration's SubCategories columns (goalCreatedOn aside). Only custom targets keep a due date and a repeat. */
    function targetColumns(configuration) {
        var frequency = configuration.frequency;
        var custom = frequency === 'custom';
        var balance = configuration.targetNextPeriodBehavior === 'have_balance';
        var repeat = custom && !balance ? configuration.customCadence : null;
        return {
            goalType: 'NEED', goalTargetAmount: configuration.amount,
            goalTargetDate: (frequency === 'yearly' || custom) && configuration.targetDate != null ? String(configuration.targetDate) : null,
            goalDay: frequency === 'weekly' ? configuration.dayOfWeek : (frequency === 'monthly' ? configuration.dayOfMonth : null),
            goalCadence: custom ? (repeat ? TARGET_FREQUENCIES[repeat] : 0) : TARGET_FREQUENCIES[frequency],
            goalCadenceFrequency: custom ? (repeat ? configuration.customCadenceFrequency : null) : 1,
            goalNextPeriodBehavior: configuration.targetNextPeriodBehavior
        };
    }

    /** A date as the app reads one from the library (LocalDate.parse of the object's string: "YYYY-MM-DD"). */
    function dateWithoutTime(isoDate) {
        return { toString: function () { return isoDate; } };
    }

    /** The configuration a NEED target's columns hold (null for no target or an older kind of goal). */
    function targetConfiguration(goal) {
        if (!goal || goal.goalType !== 'NEED') {
            return null;
        }
        var behavior = goal.goalNextPeriodBehavior || 'refill_up_to';
        var cadence = goal.goalCadence || 0;
        // As the app's own SQL reads them, cadences 3 to 12 repeat every 2 to 11 months and 14 every two years.
        var every = cadence >= 3 && cadence <= 12 ? cadence - 1 : (cadence === 14 ? 2 : goal.goalCadenceFrequency || 1);
        var frequency = behavior === 'have_balance' || cadence === 0 ? 'custom' : (cadence === 2 ? 'weekly' :
            (cadence === 13 && every === 1 ? 'yearly' : (cadence === 1 && every === 1 && !goal.goalTargetDate ? 'monthly' : 'custom')));
        var repeat = frequency === 'custom' && cadence !== 0;
        return {
            frequency: frequency, targetNextPeriodBehavior: behavior, amount: goal.goalTargetAmount || 0,
            targetDate: goal.goalTargetDate ? dateWithoutTime(goal.goalTargetDate) : null, dayOfWeek: frequency === 'weekly' ? goal.goalDay : null,
            dayOfMonth: frequency === 'monthly' ? goal.goalDay : null, customCadence: repeat ? (cadence >= 13 ? 'yearly' : 'monthly') : null,
            customCadenceFrequency: repeat ? every : null
        };
    }

    function isLegacyTarget(goal) {
        return !!goal && LEGACY_GOAL_TYPES.indexOf(goal.goalType) >= 0;
    }

    /** How a target of any kind is funded (behavior), how many months one period lasts (0: once) and its due date. */
    function targetRule(goal) {
        var type = goal.goalType;
        var monthly = type === 'MF' || type === 'DEBT';
        var balance = type === 'TB' || type === 'TBD';
        var cadence = monthly ? 1 : (balance ? 0 : goal.goalCadence || 0);
        var every = monthly ? 1 : goal.goalCadenceFrequency || 1;
        return {
            behavior: monthly ? 'set_aside' : (balance ? 'have_balance' : goal.goalNextPeriodBehavior || 'refill_up_to'),
            weekly: cadence === 2,
            months: cadence === 1 ? every : (cadence === 13 ? 12 * every : (cadence >= 3 && cadence <= 12 ? cadence - 1 : (cadence === 14 ? 24 : 0))),
            dueDate: type === 'TB' || monthly ? null : goal.goalTargetDate
        };
    }

    /**
     * The target's period that holds the month: its first month and due month (indexes), the amount it needs (a weekly
     * target: once for each of the month's weekdays) and the months left to its due month, this one counted (0: no
     * due month, or it has passed). Null before the target's first month.
     */
    function targetPeriod(goal, month) {
        var current = monthIndex(month);
        var created = goal.goalCreatedOn ? monthIndex(goal.goalCreatedOn) : current;
        if (!goal.goalType || current < created) {
            return null;
        }
        var rule = targetRule(goal);
        var amount = goal.goalTargetAmount || 0;
        var due = rule.dueDate ? monthIndex(rule.dueDate) : null;
        var start = created;
        if (rule.weekly) {
            amount *= weekdaysInMonth(month, goal.goalDay == null ? 6 : goal.goalDay);
            due = start = current;
        } else if (rule.months > 0) {
            var first = due !== null ? due : created + rule.months - 1;
            due = current <= first ? first : first + Math.ceil((current - first) / rule.months) * rule.months;
            start = Math.max(due - rule.months + 1, created);
        }
        return {
            behavior: rule.behavior, amount: amount, start: start, due: due,
            monthsLeft: due === null ? 0 : Math.max(due - current + 1, 0)
        };
    }

    /**
     * One month's target figures from its period and the month's money: budgeted (assigned this month), carried (the
     * balance brought in), outflows (this month's, negative), assignedBefore / outflowsBefore (the period's earlier
     * months) and snoozed. Set-aside targets count what was assigned in the period, refills the money brought in as
     * well, balances the balance itself; the rest needed is spread over the months left. A snoozed month asks nothing.
     */
    function targetFigures(period, facts) {
        var before = period.behavior === 'set_aside' ? facts.assignedBefore :
            (period.behavior === 'have_balance' ? facts.carried + facts.outflows : facts.carried);
        var passed = period.due !== null && period.monthsLeft === 0;
        var needed = passed ? 0 : Math.ceil(Math.max(period.amount - before, 0) / Math.max(period.monthsLeft, 1) / 10) * 10;
        var funded = before + facts.budgeted;
        return {
            goalTarget: needed,
            goalUnderFunded: facts.snoozed ? 0 : Math.max(needed - facts.budgeted, 0),
            goalOverallFunded: funded,
            goalOverallLeft: Math.max(period.amount - funded, 0),
            goalOverallOutflows: -(facts.outflowsBefore + facts.outflows),
            goalPercentageComplete: period.amount > 0 ? Math.min(100, Math.floor(Math.max(funded, 0) * 100 / period.amount)) : 100,
            goalExpectedCompletion: period.monthsLeft
        };
    }

    var TARGET_FIGURES = ['goalTarget', 'goalUnderFunded', 'goalOverallFunded', 'goalOverallLeft', 'goalOverallOutflows',
        'goalPercentageComplete', 'goalExpectedCompletion'];

    /** Fills the month's target columns of each category (left empty for one with no target that month). */
    function calculateTargets(tx, budgetVersionId, month) {
        select(tx, 'SELECT M.entityId, M.subCategoryId, M.budgeted, M.balancePreviousMonth, M.cashOutflows + M.creditOutflows AS outflows, ' +
            'M.goalSnoozedAt, SC.' + TARGET_COLUMNS.join(', SC.') + ' FROM MonthlySubCategoryBudgets M JOIN SubCategories SC ' +
            'ON SC.entityId = M.subCategoryId WHERE M.budgetVersionId = ? AND M.month = ? AND M.isTombstone = 0',
            [budgetVersionId, month]).forEach(function (row) {
            var period = targetPeriod(row, month);
            var figures = {};
            if (period !== null) {
                var before = select(tx, 'SELECT COALESCE(SUM(budgeted), 0) AS assigned, COALESCE(SUM(cashOutflows + creditOutflows), 0) AS outflows ' +
                    'FROM MonthlySubCategoryBudgets WHERE budgetVersionId = ? AND subCategoryId = ? AND month >= ? AND month < ? AND isTombstone = 0',
                    [budgetVersionId, row.subCategoryId, monthOfIndex(period.start), month])[0];
                figures = targetFigures(period, {
                    budgeted: row.budgeted, carried: row.balancePreviousMonth, outflows: row.outflows,
                    assignedBefore: before.assigned, outflowsBefore: before.outflows, snoozed: row.goalSnoozedAt != null
                });
            }
            write(tx, 'UPDATE MonthlySubCategoryBudgets SET ' + TARGET_FIGURES.join(' = ?, ') + ' = ? WHERE entityId = ?',
                TARGET_FIGURES.map(function (name) { return period === null ? null : figures[name]; }).concat([row.entityId]));
        });
    }

    /** What the target asks for, e.g. "Refill up to $100.00 each month, by the 15th". */
    function describeTarget(format, goal) {
        var amount = formatAmount(format, goal.goalTargetAmount || 0);
        var legacy = { MF: 'Assign ' + amount + ' each month', DEBT: 'Pay ' + amount + ' each month', TB: 'Have a balance of ' + amount };
        if (legacy[goal.goalType]) {
            return legacy[goal.goalType];
        }
        var configuration = targetConfiguration(goal);
        var behavior = goal.goalType === 'TBD' ? 'have_balance' : configuration.targetNextPeriodBehavior;
        var text = TARGET_BEHAVIORS[behavior] + ' ' + amount;
        var date = goal.goalTargetDate;
        if (behavior === 'have_balance') {
            return text + (date ? ' by ' + formatTargetDate(date, true) : '');
        }
        var every = configuration.customCadenceFrequency;
        var unit = configuration.customCadence === 'yearly' ? 'year' : 'month';
        return text + ({
            weekly: ' each week, by ' + WEEKDAYS[configuration.dayOfWeek],
            monthly: ' each month, by the ' + (configuration.dayOfMonth ? ordinal(configuration.dayOfMonth) : 'last day'),
            yearly: ' each year, by ' + (date && formatTargetDate(date)),
            custom: (every ? (every === 1 ? ' each ' + unit : ' every ' + every + ' ' + unit + 's') : '') + ', by ' + (date && formatTargetDate(date))
        })[configuration.frequency];
    }

    /** The month's state of the target in a few words, from its figures (row: goalTarget, goalUnderFunded, goalSnoozedAt). */
    function targetStatus(format, row) {
        if (row.goalTarget == null) {
            return '';
        }
        return row.goalSnoozedAt != null ? 'Snoozed this month' :
            (row.goalUnderFunded > 0 ? formatAmount(format, row.goalUnderFunded) + ' more needed this month' : 'Funded this month');
    }

    /** The category's name, type and target columns, or nothing when it is not in the budget. */
    function categoryTarget(tx, budgetVersionId, subCategoryId) {
        return select(tx, 'SELECT name, type, ' + TARGET_COLUMNS.join(', ') + ' FROM SubCategories WHERE entityId = ? AND ' +
            'budgetVersionId = ? AND isTombstone = 0', [subCategoryId, budgetVersionId])[0] || null;
    }

    /** Writes a category's target columns (all null: no target) and queues every month for calculating. */
    function writeTarget(tx, budgetVersionId, subCategoryId, columns) {
        write(tx, 'UPDATE SubCategories SET ' + TARGET_COLUMNS.join(' = ?, ') + ' = ? WHERE entityId = ?',
            TARGET_COLUMNS.map(function (name) { return columns[name] === undefined ? null : columns[name]; }).concat([subCategoryId]));
        queueAllMonths(tx, budgetVersionId);
    }

    function budgetFormat(tx, budgetVersionId) {
        return JSON.parse(select(tx, 'SELECT currencyFormat FROM Budgets WHERE budgetVersionId = ?', [budgetVersionId])[0].currencyFormat);
    }

    /** The budget row's target fields (row: the month's target figures and the category's target columns). */
    function withTarget(format, row, state) {
        if (row.goalTarget != null) {
            var funded = row.goalPercentageComplete / 100;
            state.goalAmount = themedAmount(format, row.goalTargetAmount || 0);
            state.goalDescription = describeTarget(format, row);
            state.fundingMessage = targetStatus(format, row);
            state.budgetBarSections = [{
                sectionLength: 1, isOverTargetSpendingAmountSection: false,
                segments: (funded > 0 ? [{ endValue: funded, type: funded >= 1 ? 'FullyFunded' : 'PartiallyFunded' }] : [])
                    .concat(funded < 1 ? [{ endValue: 1, type: 'NotFunded' }] : [])
            }];
            state.isGoalSnoozed = row.goalSnoozedAt != null;
            state.canGoalBeSnoozed = state.isGoalSnoozed || row.goalUnderFunded > 0;
        }
        return state;
    }

    /** The details screen's target section of one category's month (its MonthlySubCategoryBudgets row). */
    function targetInspectorData(budgetVersionId, monthlySubCategoryBudgetId, ignoreSnooze) {
        var found = inTransaction(function (tx) {
            var row = select(tx, 'SELECT M.budgeted, M.goalSnoozedAt, M.' + TARGET_FIGURES.join(', M.') +
                ', SC.name, SC.' + TARGET_COLUMNS.join(', SC.') + ' FROM MonthlySubCategoryBudgets M JOIN SubCategories SC ' +
                'ON SC.entityId = M.subCategoryId WHERE M.entityId = ? AND M.budgetVersionId = ?', [monthlySubCategoryBudgetId, budgetVersionId])[0];
            return row && { row: row, format: budgetFormat(tx, budgetVersionId) };
        });
        if (!found) {
            throw new Error('Could not find monthly category budget ' + monthlySubCategoryBudgetId);
        }
        var row = found.row;
        var format = found.format;
        var hasGoal = row.goalTarget != null;
        var snoozed = hasGoal && row.goalSnoozedAt != null;
        var needed = hasGoal ? row.goalTarget : 0;
        var left = snoozed ? 0 : (row.goalUnderFunded || 0);
        return {
            hasGoal: hasGoal, canBeSnoozed: snoozed || left > 0, isSnoozed: snoozed && !ignoreSnooze,
            title: hasGoal ? describeTarget(format, row) : 'No target', superTitle: row.name,
            subtitle: hasGoal ? targetStatus(format, row) : 'Set a target to see how much this category needs.',
            impactMessage: !hasGoal ? [] : (snoozed ? [{ content: 'Snoozed', highlighted: true }, { content: ': this month asks for nothing', highlighted: false }] :
                (left > 0 ? [{ content: formatAmount(format, left), highlighted: true }, { content: ' more needed to meet this month\'s target', highlighted: false }] :
                    [{ content: 'Funded', highlighted: true }, { content: ': this month\'s target is met', highlighted: false }])),
            isComplete: hasGoal && row.goalPercentageComplete >= 100, isOnTrack: hasGoal && left === 0, isUnderfunded: left > 0,
            totalNeededLabel: 'Needed this month', totalNeededValue: needed, fundedLabel: 'Assigned this month',
            fundedValue: Math.min(Math.max(row.budgeted, 0), needed), remainingLabel: 'Still needed', remainingValue: left,
            fundedPercentage: hasGoal ? row.goalPercentageComplete : 0
        };
    }

    // The category editor (SubCategoryEditor, above) also sets the category's target from its configuration; saving
    // refuses a target amount that is not above zero, and the months are then worked out again.

    SubCategoryEditor.prototype.createOrUpdateTargetByConfigurationComponents = function (frequency, targetNextPeriodBehavior,
        amount, targetDate, dayOfWeek, dayOfMonth, customCadence, customCadenceFrequency, budgetMonthContext) {
        var columns = targetColumns(targetConfigurationOf(arguments));
        var stored = this.storedTarget();
        columns.goalCreatedOn = stored && stored.goalType && stored.goalCreatedOn ? stored.goalCreatedOn : monthKey(budgetMonthContext) + '-01';
        var changes = this.changes;
        TARGET_COLUMNS.forEach(function (name) { changes[name] = columns[name]; });
    };
    SubCategoryEditor.prototype.storedTarget = function () {
        var editor = this;
        return inTransaction(function (tx) { return categoryTarget(tx, editor.budgetVersionId, editor.subCategoryId); });
    };
    SubCategoryEditor.prototype.getCurrentTargetConfiguration = function () {
        return targetConfiguration(this.storedTarget());
    };
    /** Whether the category's target is of an older kind, which the goal detail editor's rows edit. */
    Object.defineProperty(SubCategoryEditor.prototype, 'shouldUseLegacyVSMBasedTargetConfig', {
        get: function () { return isLegacyTarget(this.storedTarget()); }
    });
    SubCategoryEditor.prototype.reportGoalCreatedAnalyticsEvent = function () {
        var stored = this.storedTarget();
        console.info('Target created for category ' + this.subCategoryId + ': ' + (stored && stored.goalType) + ', every ' +
            (stored && stored.goalCadence) + ', ' + (stored && stored.goalNextPeriodBehavior));
    };
    var saveCategoryChanges = SubCategoryEditor.prototype.saveChanges;
    SubCategoryEditor.prototype.saveChanges = function () {
        var changes = this.changes;
        if (changes.goalType && !(changes.goalTargetAmount > 0)) {
            return validationErrors([validationMessage('InvalidTargetAmount', 'Invalid target amount', 'A target needs an amount above zero.')]);
        }
        var errors = saveCategoryChanges.call(this);
        if (errors.length === 0 && changes.goalType) {
            var budgetVersionId = this.budgetVersionId;
            inTransaction(function (tx) { queueAllMonths(tx, budgetVersionId); });
        }
        return errors;
    };

    /** Removes a category's target. */
    function ClearSubCategoryTargetAction(entityManager) {
        this.budgetVersionId = requireActiveBudget();
    }
    ClearSubCategoryTargetAction.prototype.perform = function (subCategoryId) {
        var budgetVersionId = this.budgetVersionId;
        return promised(function () {
            return inTransaction(function (tx) {
                if (categoryTarget(tx, budgetVersionId, subCategoryId) === null) {
                    return failure('SubCategoryToClearTargetNotFound');
                }
                writeTarget(tx, budgetVersionId, subCategoryId, {});
                write(tx, 'UPDATE MonthlySubCategoryBudgets SET goalSnoozedAt = NULL WHERE subCategoryId = ?', [subCategoryId]);
                return { ok: true, value: {} };
            });
        });
    };

    /** Sets the amount of a category's target, whatever its kind. */
    function EditSubCategoryTargetAmountAction(entityManager) {
        this.budgetVersionId = requireActiveBudget();
    }
    EditSubCategoryTargetAmountAction.prototype.perform = function (subCategoryId, amount) {
        var budgetVersionId = this.budgetVersionId;
        return promised(function () {
            return inTransaction(function (tx) {
                var stored = categoryTarget(tx, budgetVersionId, subCategoryId);
                var problem = stored === null ? 'SubCategoryToEditTargetAmountNotFound' : (!stored.goalType ?
                    'SubCategoryToEditTargetAmountHasNoTarget' : (!(amount > 0) ? 'SubCategoryToEditTargetAmountInvalidAmount' : null));
                if (problem) {
                    return failure(problem);
                }
                stored.goalTargetAmount = amount;
                writeTarget(tx, budgetVersionId, subCategoryId, stored);
                return { ok: true, value: {} };
            });
        });
    };

    /** Snoozes a category's target for one month (its MonthlySubCategoryBudgets row): that month asks nothing. */
    function MonthlySubCategoryBudgetEditor(entityManager, monthlySubCategoryBudgetId) {
        var budgetVersionId = requireActiveBudget();
        this.stored = inTransaction(function (tx) {
            return select(tx, 'SELECT entityId, budgetVersionId, month, subCategoryId, goalSnoozedAt FROM MonthlySubCategoryBudgets ' +
                'WHERE entityId = ? AND budgetVersionId = ?', [monthlySubCategoryBudgetId, budgetVersionId])[0];
        });
        if (!this.stored) {
            throw new Error('Could not find monthly category budget ' + monthlySubCategoryBudgetId);
        }
        this.snoozedAt = this.stored.goalSnoozedAt;
    }
    /** location: where the app was asked (its SnoozeLocation), kept in the log. */
    MonthlySubCategoryBudgetEditor.prototype.snoozeGoal = function (location) {
        this.snoozedAt = this.snoozedAt || String(Date.now());
        console.info('Target snoozed for ' + this.stored.entityId + ' from ' + location);
    };
    MonthlySubCategoryBudgetEditor.prototype.unsnoozeGoal = function (location) {
        this.snoozedAt = null;
        console.info('Target unsnoozed for ' + this.stored.entityId + ' from ' + location);
    };
    MonthlySubCategoryBudgetEditor.prototype.saveChanges = function () {
        var stored = this.stored;
        if (this.snoozedAt !== stored.goalSnoozedAt) {
            global.persistChangesLocally({
                be_monthly_subcategory_budgets: [{
                    entityId: stored.entityId, budgetVersionId: stored.budgetVersionId, month: stored.month,
                    subCategoryId: stored.subCategoryId, goalSnoozedAt: this.snoozedAt
                }]
            });
            stored.goalSnoozedAt = this.snoozedAt;
            // The app works out no figures after a snooze: this month's are worked out again here.
            inTransaction(function (tx) { calculateTargets(tx, stored.budgetVersionId, stored.month); });
        }
        return validationErrors([]);
    };

    /** A row of a form: its state ({type, identifier} and fields) and the setters the app calls on it. */
    function rowModel(type, identifier, fields, setters) {
        var state = { type: type, identifier: identifier };
        Object.keys(fields).forEach(function (name) { state[name] = fields[name]; });
        var model = { type: type, identifier: identifier, getState: function () { return state; } };
        Object.keys(setters || {}).forEach(function (name) { model[name] = setters[name]; });
        return model;
    }

    // The goal kinds the goal detail editor offers: type, title, what it does, icon (DEBT: only for debt categories).
    var GOAL_TYPES = [
        ['NEED', 'Needed for Spending', 'Refill the category up to this amount each month.', 'goal_needed_for_spending_icon'],
        ['TB', 'Savings Balance', 'Save up to this balance, by a month if you choose one.', 'goal_target_savings_balance_icon'],
        ['MF', 'Monthly Savings Builder', 'Assign this amount every month.', 'goal_monthly_savings_builder_icon'],
        ['DEBT', 'Monthly Debt Payment', 'Set aside this payment every month.', 'goal_pay_specific_amount_monthly_icon']
    ];

    /**
     * The goal detail editor: one category's target as rows (its kind, its amount; a savings balance's month), for the
     * older goal kinds. budgetMonth: the month it is edited in ("YYYY-MM-DD").
     */
    function GoalDetailEditor(subCategoryId, budgetMonth) {
        var budgetVersionId = requireActiveBudget();
        var found = inTransaction(function (tx) {
            return { goal: categoryTarget(tx, budgetVersionId, subCategoryId), format: budgetFormat(tx, budgetVersionId) };
        });
        if (!found.goal) {
            throw new Error('Could not find category ' + subCategoryId);
        }
        var goal = found.goal;
        this.type = 'GoalDetailEditor';
        this.identifier = 'goal-detail-editor/' + subCategoryId;
        this.budgetVersionId = budgetVersionId;
        this.subCategoryId = subCategoryId;
        this.month = monthKey(budgetMonth) + '-01';
        this.format = found.format;
        this.stored = goal;
        this.hasGoal = !!goal.goalType;
        this.goalType = goal.goalType === 'TBD' ? 'TB' : goal.goalType || null;
        this.amount = goal.goalTargetAmount || 0;
        this.byDate = goal.goalType === 'TBD';
        this.targetMonth = goal.goalTargetDate ? monthKey(goal.goalTargetDate) + '-01' : monthOfIndex(monthIndex(this.month) + 1);
        this.goalTypeSelector = new GoalTypeSelector(this);
    }
    GoalDetailEditor.prototype.types = function () {
        var debt = this.stored.type === 'DBT' || this.stored.goalType === 'DEBT';
        return GOAL_TYPES.filter(function (kind) { return (kind[0] === 'DEBT') === debt || kind[0] === 'NEED'; });
    };
    GoalDetailEditor.prototype.sections = function () {
        var editor = this;
        var kind = this.types().filter(function (type) { return type[0] === editor.goalType; })[0];
        var sections = [[
            rowModel('LabelValueAction', 'type', { label: 'Target Type', value: kind ? kind[1] : 'Choose a type', actionDescriptor: 'select_goal_type' }),
            rowModel('CurrencyAmountEntry', 'amount', { label: 'Amount', themedAmount: themedAmount(this.format, this.amount) },
                { setAmount: function (amount) { editor.amount = Number(amount); } })
        ]];
        if (this.goalType === 'TB') {
            var rows = [rowModel('Switch', 'by_date', { label: 'By Date', isOn: this.byDate }, { setIsOn: function (on) { editor.byDate = !!on; } })];
            if (this.byDate) {
                rows.push(rowModel('MonthPicker', 'target_month', {
                    label: 'Target Date', value: formatTargetDate(this.targetMonth, true), date: this.targetMonth,
                    minDate: this.month, maxDate: monthOfIndex(monthIndex(this.month) + 120)
                }, { setDate: function (date) { editor.targetMonth = monthKey(date) + '-01'; } }));
            }
            sections.push(rows);
        }
        return sections;
    };
    GoalDetailEditor.prototype.getViewStateModelsAsStructuredList = function () {
        return new ViewStateModelStructuredList(this.sections());
    };
    GoalDetailEditor.prototype.getViewStates = function () {
        return [].concat.apply([], this.sections()).map(function (model) { return model.getState(); });
    };
    GoalDetailEditor.prototype.getViewStateModelForIdentifier = function (identifier) {
        return this.getViewStateModelsAsStructuredList().getViewStateModelForIdentifier(identifier);
    };
    GoalDetailEditor.prototype.getEditorViewState = function () {
        return {
            identifier: this.identifier, type: this.type, title: this.hasGoal ? 'Edit Target' : 'Create Target', hasGoal: this.hasGoal,
            shouldShowSaveButton: true, shouldEnableSaveButton: !!this.goalType && this.amount > 0, shouldShowDeleteButton: this.hasGoal
        };
    };
    /** Writes the target: a kind and an amount above zero are needed. */
    GoalDetailEditor.prototype.save = function () {
        if (!this.goalType || !(this.amount > 0)) {
            return validationErrors([validationMessage('InvalidTarget', 'Target incomplete', 'Choose a target type and an amount above zero.')]);
        }
        var editor = this;
        var type = this.goalType === 'TB' && this.byDate ? 'TBD' : this.goalType;
        inTransaction(function (tx) {
            writeTarget(tx, editor.budgetVersionId, editor.subCategoryId, {
                goalType: type, goalTargetAmount: editor.amount, goalTargetDate: type === 'TBD' ? editor.targetMonth : null,
                goalCadence: type === 'NEED' ? 1 : null, goalCadenceFrequency: type === 'NEED' ? 1 : null,
                goalNextPeriodBehavior: type === 'NEED' ? 'refill_up_to' : null,
                goalCreatedOn: editor.hasGoal && editor.stored.goalCreatedOn ? editor.stored.goalCreatedOn : editor.month
            });
        });
        this.hasGoal = true;
        return validationErrors([]);
    };
    GoalDetailEditor.prototype.deleteGoal = function () {
        var editor = this;
        inTransaction(function (tx) { writeTarget(tx, editor.budgetVersionId, editor.subCategoryId, {}); });
        this.hasGoal = false;
        return validationErrors([]);
    };

    /** The goal detail editor the app creates by name for a category and month. */
    function AndroidNewableGoalDetailEditor(entityManager, subCategoryId, budgetMonth) {
        GoalDetailEditor.call(this, subCategoryId, budgetMonth);
    }
    AndroidNewableGoalDetailEditor.prototype = Object.create(GoalDetailEditor.prototype);

    /** The goal kinds to choose from, as selectable rows; choosing one sets the editor's kind. */
    function GoalTypeSelector(editor) {
        this.type = 'GoalTypeSelector';
        this.identifier = editor.identifier + '/types';
        this.title = 'Target Type';
        this.editor = editor;
    }
    GoalTypeSelector.prototype.models = function () {
        var editor = this.editor;
        return editor.types().map(function (kind) {
            return rowModel('SelectionItem', 'goal-type/' + kind[0], {
                isSelected: editor.goalType === kind[0], title: kind[1], subtitle: null, bodyText: kind[2], iconDescriptor: kind[3]
            }, { select: function () { editor.goalType = kind[0]; }, deselect: function () { } });
        });
    };
    GoalTypeSelector.prototype.getViewStates = function () {
        return this.models().map(function (model) { return model.getState(); });
    };
    GoalTypeSelector.prototype.getViewStateModelForIdentifier = function (identifier) {
        return this.models().filter(function (model) { return model.identifier === identifier; })[0] || null;
    };

    /**
     * The budget screen's target editor of one category in edit mode: the keypad sets the target's amount (a category
     * without one gets a monthly set-aside target), the target details screen its configuration; save writes it.
     */
    function BudgetEditModeGoalEditor(manager, subCategoryId) {
        var found = inTransaction(function (tx) {
            return { goal: categoryTarget(tx, manager.budgetVersionId, subCategoryId), format: budgetFormat(tx, manager.budgetVersionId) };
        });
        if (!found.goal) {
            throw new Error('Could not find category ' + subCategoryId);
        }
        this.type = 'BudgetEditModeGoalEditor';
        this.identifier = 'edit-mode-goal-editor/' + subCategoryId;
        this.budgetVersionId = manager.budgetVersionId;
        this.month = manager.month;
        this.subCategoryId = subCategoryId;
        this.format = found.format;
        this.stored = found.goal;
        this.shouldUseLegacyVSMBasedTargetConfig = isLegacyTarget(found.goal);
        this.cancel();
        this.detailsButton = new ButtonViewStateModel('view-target-details', 'Target Details', '', 'view_target_details', function () { });
    }
    BudgetEditModeGoalEditor.prototype.getBudgetMonth = function () { return dateWithoutTime(this.month); };
    BudgetEditModeGoalEditor.prototype.getTargetAmount = function () { return this.amount; };
    BudgetEditModeGoalEditor.prototype.setTargetAmount = function (amount) { this.amount = Number(amount); };
    BudgetEditModeGoalEditor.prototype.updateWithTargetConfigurationComponents = function () {
        this.configuration = targetConfigurationOf(arguments);
        this.amount = this.configuration.amount;
        this.configured = true;
    };
    BudgetEditModeGoalEditor.prototype.getCurrentTargetConfiguration = function () {
        var configuration = this.configuration;
        if (configuration) {
            configuration.amount = this.amount;
        }
        return configuration;
    };
    BudgetEditModeGoalEditor.prototype.hasChanged = function () {
        return this.configured || this.amount !== (this.stored.goalTargetAmount || 0);
    };
    BudgetEditModeGoalEditor.prototype.getEditorViewState = function () {
        return {
            identifier: this.identifier, type: this.type, hasGoal: !!this.stored.goalType, targetAmount: this.amount,
            goalDescription: this.stored.goalType ? describeTarget(this.format, this.stored) : '', shouldEnableSave: true,
            saveButtonTitle: 'Done', enableAmountEntry: true, hasChanged: this.hasChanged(), categoryName: this.stored.name
        };
    };
    BudgetEditModeGoalEditor.prototype.getAccessoryViewStates = function () { return [this.detailsButton.getState()]; };
    BudgetEditModeGoalEditor.prototype.getViewStateModelForIdentifier = function (identifier) {
        return identifier === this.detailsButton.identifier ? this.detailsButton : null;
    };
    BudgetEditModeGoalEditor.prototype.getGoalDetailEditor = function () {
        return new GoalDetailEditor(this.subCategoryId, this.month);
    };
    /** The category's budget row as it would show the edited target amount. */
    BudgetEditModeGoalEditor.prototype.getPreviewSubCategoryRowViewState = function () {
        var editor = this;
        var row = new BudgetManager(null, this.month).rows.filter(function (state) { return state.subCategoryId === editor.subCategoryId; })[0];
        row.goalAmount = themedAmount(this.format, this.amount);
        return row;
    };
    /**
     * Writes the target: an amount of zero removes it, an older kind keeps its kind with the new amount, and any other
     * gets its configuration (a new one: monthly, set aside by the last day) with the amount.
     */
    BudgetEditModeGoalEditor.prototype.save = function () {
        if (!this.hasChanged()) {
            return validationErrors([]);
        }
        var editor = this;
        var stored = this.stored;
        var columns = {};
        if (this.amount < 0) {
            return validationErrors([validationMessage('InvalidTargetAmount', 'Invalid target amount', 'A target needs an amount above zero.')]);
        } else if (this.amount > 0 && this.shouldUseLegacyVSMBasedTargetConfig) {
            columns = stored;
            columns.goalTargetAmount = this.amount;
        } else if (this.amount > 0) {
            var configuration = this.configuration || { frequency: 'monthly', targetNextPeriodBehavior: 'set_aside', dayOfMonth: null };
            configuration.amount = this.amount;
            columns = targetColumns(configuration);
            columns.goalCreatedOn = stored.goalType && stored.goalCreatedOn ? stored.goalCreatedOn : this.month;
        }
        inTransaction(function (tx) { writeTarget(tx, editor.budgetVersionId, editor.subCategoryId, columns); });
        this.stored = inTransaction(function (tx) { return categoryTarget(tx, editor.budgetVersionId, editor.subCategoryId); });
        this.cancel();
        return validationErrors([]);
    };
    BudgetEditModeGoalEditor.prototype.cancel = function () {
        this.amount = this.stored.goalTargetAmount || 0;
        this.configuration = targetConfiguration(this.stored);
        this.configured = false;
        return validationErrors([]);
    };

    BudgetManager.prototype.getGoalEditorForSubCategoryRow = function (identifier) {
        return new BudgetEditModeGoalEditor(this, this.subCategoryIdOfRow(identifier));
    };
    BudgetManager.prototype.getGoalDetailEditorForSubCategoryRow = function (identifier) {
        return new GoalDetailEditor(this.subCategoryIdOfRow(identifier), this.month);
    };
    BudgetManager.prototype.subCategoryIdOfRow = function (identifier) {
        var row = this.rows.filter(function (state) { return state.identifier === identifier && state.subCategoryId; })[0];
        if (!row) {
            throw new Error('No category row ' + identifier);
        }
        return row.subCategoryId;
    };

    // Edit mode's row models belong to the budget-tab part; until they are in, a category row's model is its state.
    if (!BudgetManager.prototype.getViewStateModelForIdentifier) {
        BudgetManager.prototype.getViewStateModelForIdentifier = function (identifier) {
            var row = this.rows.filter(function (state) { return state.identifier === identifier; })[0];
            return row ? rowModel(row.type, identifier, row) : null;
        };
    }

    expose('features', {
        ClearSubCategoryTargetAction: ClearSubCategoryTargetAction, EditSubCategoryTargetAmountAction: EditSubCategoryTargetAmountAction
    });
    expose('baseManagers', { MonthlySubCategoryBudgetEditor: MonthlySubCategoryBudgetEditor });
    expose('viewStateModels', { AndroidNewableGoalDetailEditor: AndroidNewableGoalDetailEditor });

    // ---- transactions: splits, transfers, repeats, approvals, matches, bulk actions, search, payee locations ----

    // ---- accounts: editing, reconciling, reordering, deleting, loans, linked accounts ----

    // ---- family: plans, members, invites, shared budgets ----

    global.ynab_mobile = {
        getSharedLibInstance: function () { return { entityManager: {} }; },
        /** Builds the exposed class named by its dotted path ("ynab_mobile_exposed.viewStateModels.X") from the arguments. */
        createObjectInstance: function (className) {
            var Type = className.split('.').slice(1).reduce(function (owner, name) { return owner[name]; }, exposed);
            var instance = Object.create(Type.prototype);
            Type.apply(instance, Array.prototype.slice.call(arguments, 1));
            return instance;
        }
    };

    /** Keeps the date and currency formats (JSON) of a budget's record for formatting its figures. */
    global.initFormatters = function (budget) {
        state.formats[budget.budgetVersionId] = {
            dateFormat: JSON.parse(budget.dateFormat),
            currencyFormat: JSON.parse(budget.currencyFormat)
        };
    };

    /** The feature flags this device asks for at registration, as stored in its settings (a JSON list). */
    global.determinePreRegistrationFeatureFlags = function () {
        return promised(function () {
            var stored = inTransaction(function (tx) {
                return select(tx, "SELECT settingValue FROM GlobalSettings WHERE settingName = 'preRegistrationFeatureFlags'");
            });
            return stored.length === 0 || !stored[0].settingValue ? [] : JSON.parse(stored[0].settingValue);
        });
    };
})(this);
