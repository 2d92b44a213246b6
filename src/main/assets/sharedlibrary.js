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
            'goalCadence INTEGER, goalCadenceFrequency INTEGER'],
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

    /** Rows in sections, as the app walks them, each section with its header model or none (no footers). */
    function ViewStateModelStructuredList(sections, headers) {
        this.sections = sections;
        this.headers = headers || [];
    }
    ViewStateModelStructuredList.prototype.numberOfSections = function () { return this.sections.length; };
    ViewStateModelStructuredList.prototype.numberOfRowsInSection = function (section) { return this.sections[section].length; };
    ViewStateModelStructuredList.prototype.rowInSection = function (section, row) { return this.sections[section][row]; };
    ViewStateModelStructuredList.prototype.headerForSection = function (section) { return this.headers[section] || null; };
    ViewStateModelStructuredList.prototype.footerForSection = function () { return null; };
    ViewStateModelStructuredList.prototype.getViewStateModelForIdentifier = function (identifier) {
        return [].concat.apply([], this.sections).filter(function (model) { return model.identifier === identifier; })[0] || null;
    };

    /**
     * The edit form of one of the active budget's accounts: its name and note, its type (a loan's on a picker), its
     * balance, the category a loan is paired with, and buttons that close, reopen or delete it. Save writes the
     * name (not blank), note and type, and enters the balance's change as an adjustment.
     */
    function AccountDetailEditor(entityManager, accountId, newStructure) {
        var budgetVersionId = requireActiveBudget();
        var account = inTransaction(function (tx) { return storedAccount(tx, budgetVersionId, accountId); });
        if (!account) {
            throw new Error('Could not find account ' + accountId);
        }
        var editor = this;
        this.budgetVersionId = budgetVersionId;
        this.accountId = accountId;
        this.accountType = account.accountType;
        this.name = new TextEntryViewStateModel('SingleLineTextEntry', 'accountName', account.accountName, 'Account Name');
        this.note = new TextEntryViewStateModel('MultiLineTextEntry', 'accountNote', account.note, 'Note');
        this.closed = !!account.isClosed;
        this.closeButton = new ButtonViewStateModel('closeAccount', this.closed ? 'Reopen Account' : 'Close Account', '',
            this.closed ? 'account_details_reopen_account' : 'account_details_close_account', function () { });
        this.deleteButton = new ButtonViewStateModel('deleteAccount', 'Delete Account', '', 'account_details_delete_account', function () { });
        this.deleteButton.state.isDestructive = true;
        this.storedBalance = account.clearedBalance + account.unclearedBalance;
        this.balance = new BalanceEntryViewStateModel(currencyFormatOf(budgetVersionId), this.storedBalance);
        this.typeItems = ACCOUNT_TYPE_KINDS.filter(function (kind) { return kind.indexOf(account.accountType) >= 0; })[0]
            .map(function (type) { return new AccountTypeSelectionItem(editor, type); });
        this.alert = null;
        this.reload();
    }
    /** Reads the loan's paired category again and lays out the rows. */
    AccountDetailEditor.prototype.reload = function () {
        var editor = this;
        var account = inTransaction(function (tx) { return storedAccount(tx, editor.budgetVersionId, editor.accountId); });
        var paired = inTransaction(function (tx) { return pairedCategory(tx, editor.accountId); });
        var isLoan = LOAN_TYPES.indexOf(this.accountType) >= 0;
        var sections = [[this.name, this.note]];
        var headers = [null];
        if (isLoan) {
            sections.push([new StaticViewStateModel({ type: 'LabelValueAction', identifier: 'loanType', label: 'Loan Type',
                value: ACCOUNT_TYPE_NAMES[this.accountType], actionDescriptor: 'account_details_select_loan_type' })]);
            headers.push(null);
        } else {
            sections.push(this.typeItems);
            headers.push(new StaticViewStateModel({ type: 'HeaderLabel', identifier: 'accountTypeHeader', text: 'Account Type',
                isPrimary: false, isMultiline: false }));
        }
        if (!this.closed) {
            sections.push([this.balance]);
            headers.push(null);
        }
        // A loan tracked off budget is paid from a category of the budget: the one it is paired with.
        if (isLoan && !account.onBudget) {
            sections.push(paired ? [new StaticViewStateModel({ type: 'LabelValueAction', identifier: 'pairedCategory',
                label: 'Paired Category', value: paired.name, actionDescriptor: '' }),
                new ButtonViewStateModel('unpairCategory', 'Unpair Category', '', 'account_details_unpair_category', function () { })]
                : [new ButtonViewStateModel('pairCategory', 'Pair with a Category', '', 'account_details_pair_category', function () { })]);
            headers.push(null);
        }
        sections.push([this.closeButton, this.deleteButton]);
        headers.push(null);
        this.list = new ViewStateModelStructuredList(sections, headers);
    };
    /** The question before closing (closed: true) or reopening the account; its confirming button writes isClosed. */
    AccountDetailEditor.prototype.closingAlert = function (closed) {
        var editor = this;
        var verb = closed ? 'Close' : 'Reopen';
        this.alert = alertModel('closeAccountAlert', verb + ' ' + editor.name.text + '?',
            closed ? 'A closed account leaves the account list; its transactions stay.' : 'The account shows in the account list again.',
            verb, function () {
                inTransaction(function (tx) {
                    write(tx, 'UPDATE Accounts SET isClosed = ? WHERE entityId = ?', [closed ? 1 : 0, editor.accountId]);
                    syncPaymentCategory(tx, editor.budgetVersionId, editor.accountId);
                });
            });
        return this.alert;
    };
    AccountDetailEditor.prototype.getCloseAccountModalViewStateModel = function () { return this.closed ? null : this.closingAlert(true); };
    AccountDetailEditor.prototype.getReopenAccountModalViewStateModel = function () { return this.closed ? this.closingAlert(false) : null; };
    /** Asks before deleting; an account with transactions cannot be deleted, and the question says so. */
    AccountDetailEditor.prototype.getDeleteAccountModalViewStateModel = function () {
        var editor = this;
        var refusal = inTransaction(function (tx) { return accountDeletionRefusal(tx, editor.budgetVersionId, editor.accountId); });
        this.alert = refusal ? alertModel('deleteAccountAlert', 'Delete ' + this.name.text + '?',
            'This account has transactions, so it cannot be deleted. Close it instead to keep them.', null)
            : alertModel('deleteAccountAlert', 'Delete ' + this.name.text + '?', 'The account is deleted for good.', 'Delete', function () {
                inTransaction(function (tx) { deleteAccount(tx, editor.budgetVersionId, editor.accountId); });
            });
        return this.alert;
    };
    /** Asks before letting the loan's paired category go; the category stays in the budget. */
    AccountDetailEditor.prototype.getUnpairFromCategoryModalViewStateModel = function () {
        var editor = this;
        var card = alertModel('unpairCategoryAlert', 'Unpair category?', 'The category stays in your budget; the loan no longer reads its target.',
            'Unpair', function () {
                inTransaction(function (tx) { write(tx, 'UPDATE SubCategories SET accountId = NULL WHERE accountId = ? AND ' +
                    "COALESCE(type, '') != 'DBT'", [editor.accountId]); });
                editor.reload();
            }, 'reload');
        card.type = 'AlertCard';
        var state = card.getState;
        card.getState = function () {
            var shown = state();
            shown.type = 'AlertCard';
            shown.headerImageDescriptor = 'alert_card_doodle_account_details_unpair_category';
            return shown;
        };
        this.alert = card;
        return card;
    };
    /** Pairs the loan with the category (in place of the one it had). */
    AccountDetailEditor.prototype.pairWithCategory = function (subCategoryId) {
        var editor = this;
        inTransaction(function (tx) {
            write(tx, "UPDATE SubCategories SET accountId = NULL WHERE accountId = ? AND COALESCE(type, '') != 'DBT'", [editor.accountId]);
            write(tx, 'UPDATE SubCategories SET accountId = ? WHERE entityId = ? AND budgetVersionId = ?',
                [editor.accountId, subCategoryId, editor.budgetVersionId]);
        });
        this.reload();
    };
    AccountDetailEditor.prototype.getViewStateModelsAsStructuredList = function () { return this.list; };
    AccountDetailEditor.prototype.getViewStates = function () {
        return [].concat.apply([], this.list.sections).map(function (model) { return model.getState(); });
    };
    AccountDetailEditor.prototype.getLoanTypeSelectionViewStateModelStructuredList = function () {
        var editor = this;
        return new ViewStateModelStructuredList([LOAN_TYPES.map(function (type) { return new AccountTypeSelectionItem(editor, type); })]);
    };
    AccountDetailEditor.prototype.getLoanTypeSelectionViewStates = function () {
        return this.getLoanTypeSelectionViewStateModelStructuredList().sections[0].map(function (model) { return model.getState(); });
    };
    AccountDetailEditor.prototype.getViewStateModelForIdentifier = function (identifier) {
        if (this.alert && this.alert.identifier === identifier) {
            return this.alert;
        }
        return this.list.getViewStateModelForIdentifier(identifier) ||
            this.getLoanTypeSelectionViewStateModelStructuredList().getViewStateModelForIdentifier(identifier);
    };
    /** Writes the name (not blank), note and type; a balance other than the stored one is entered as an adjustment. */
    AccountDetailEditor.prototype.save = function () {
        var name = this.name.text.trim();
        if (name === '') {
            return validationErrors([{ name: 'ValidationError', message: 'The account needs a name', stack: '',
                identifier: 'accountName', displayHeader: 'Account name required', displayDetails: 'Enter a name for the account.' }]);
        }
        var editor = this;
        var note = this.note.text;
        inTransaction(function (tx) {
            write(tx, 'UPDATE Accounts SET accountName = ?, note = ?, accountType = ? WHERE entityId = ?',
                [name, note, editor.accountType, editor.accountId]);
            var account = storedAccount(tx, editor.budgetVersionId, editor.accountId);
            var change = editor.balance.amount - (account.clearedBalance + account.unclearedBalance);
            if (!editor.closed && change !== 0) {
                enterAdjustment(tx, editor.budgetVersionId, account, change, MANUAL_ADJUSTMENT_PAYEE, '');
            }
            syncPaymentCategory(tx, editor.budgetVersionId, editor.accountId);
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
    /** A target's funding this month: the money available towards the target amount, as a share of it. */
    SubCategoryInspector.prototype.targetInspectorData = function () {
        var budgetVersionId = this.budgetVersionId;
        var id = this.monthlySubCategoryBudgetId;
        var row = inTransaction(function (tx) {
            return select(tx, 'SELECT M.balance, M.goalSnoozedAt, SC.name, SC.goalType, SC.goalTargetAmount, B.currencyFormat ' +
                'FROM MonthlySubCategoryBudgets M JOIN SubCategories SC ON SC.entityId = M.subCategoryId ' +
                'JOIN Budgets B ON B.budgetVersionId = M.budgetVersionId WHERE M.entityId = ? AND M.budgetVersionId = ?',
                [id, budgetVersionId])[0];
        });
        if (!row) {
            throw new Error('Could not find monthly category budget ' + id);
        }
        var hasGoal = !!row.goalType;
        var needed = hasGoal ? (row.goalTargetAmount || 0) : 0;
        var funded = Math.min(Math.max(row.balance, 0), needed);
        var format = JSON.parse(row.currencyFormat);
        var snoozed = hasGoal && !this.ignoreSnooze && !!row.goalSnoozedAt;
        return {
            hasGoal: hasGoal, canBeSnoozed: hasGoal && funded < needed, isSnoozed: snoozed,
            title: hasGoal ? 'Target' : 'No target', superTitle: row.name,
            subtitle: hasGoal ? formatAmount(format, needed) : 'Set a target to see how much this category needs.',
            impactMessage: hasGoal && funded < needed ? [{ content: formatAmount(format, needed - funded), highlighted: true },
                { content: ' more needed to meet the target', highlighted: false }] : [],
            isComplete: hasGoal && funded >= needed, isOnTrack: hasGoal && funded >= needed, isUnderfunded: hasGoal && funded < needed,
            totalNeededLabel: 'Amount to Fund', totalNeededValue: needed, fundedLabel: 'Funded', fundedValue: funded,
            remainingLabel: 'Remaining', remainingValue: needed - funded,
            fundedPercentage: needed > 0 ? Math.floor(funded * 100 / needed) : 0
        };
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
                'COALESCE(M.balance, 0) AS balance, SC.pinnedIndex AS pinnedIndex FROM MasterCategories MC ' +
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
                rows.push({
                    identifier: row.id, type: 'SubCategoryRow', categoryType: 'standard', subCategoryId: row.id, name: row.name,
                    displayAssignment: themedAmount(format, row.budgeted), activity: themedAmount(format, row.activity),
                    available: themedAmount(format, row.balance), goalAmount: themedAmount(format, 0), goalDescription: '',
                    fundingMessage: '', budgetBarSections: [], canBeRemoved: true, canBeRenamed: true, canBeTapped: true,
                    canBeDragged: true, canBePinned: row.pinnedIndex == null, canBeUnpinned: row.pinnedIndex != null, isDraft: false, isCredit: false,
                    canGoalBeSnoozed: false, isGoalSnoozed: false
                });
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
                'M.budgeted AS budgeted, M.balance AS balance, SC.name AS name, SC.note AS note, B.currencyFormat AS currencyFormat ' +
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
        return [['assigned-last-month', 'Assigned Last Month', history.assignedLastMonth],
            ['spent-last-month', 'Spent Last Month', history.spentLastMonth],
            ['average-assigned', 'Average Assigned', Math.round(history.averageAssigned)],
            ['average-spent', 'Average Spent', Math.round(history.averageSpent)],
            ['reset-available', 'Reset Available Amount', this.assignedAmount - this.getBalance()],
            ['reset-assigned', 'Reset Assigned Amount', 0]].map(function (option) {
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

    // ---- transactions: splits, transfers, repeats, approvals, matches, bulk actions, search, payee locations ----

    // ---- accounts: editing, reconciling, reordering, deleting, loans, linked accounts ----

    var CREDIT_TYPES = ['CreditCard', 'LineOfCredit'];
    var LOAN_TYPES = ['Mortgage', 'AutoLoan', 'StudentLoan', 'PersonalLoan', 'MedicalDebt', 'OtherDebt'];
    /** The types an account can be changed between: those of its own kind. */
    var ACCOUNT_TYPE_KINDS = [['Checking', 'Savings', 'Cash'], CREDIT_TYPES, LOAN_TYPES, ['OtherAsset', 'OtherLiability']];
    var ACCOUNT_TYPE_NAMES = {
        Checking: 'Checking', Savings: 'Savings', Cash: 'Cash', CreditCard: 'Credit Card', LineOfCredit: 'Line of Credit',
        Mortgage: 'Mortgage', AutoLoan: 'Auto Loan', StudentLoan: 'Student Loan', PersonalLoan: 'Personal Loan',
        MedicalDebt: 'Medical Debt', OtherDebt: 'Other Debt', OtherAsset: 'Asset', OtherLiability: 'Liability'
    };
    var STARTING_BALANCE_PAYEE = 'Starting Balance';
    var MANUAL_ADJUSTMENT_PAYEE = 'Manual Balance Adjustment';
    var RECONCILIATION_PAYEE = 'Reconciliation Balance Adjustment';

    function isLiability(accountType) {
        return CREDIT_TYPES.indexOf(accountType) >= 0 || LOAN_TYPES.indexOf(accountType) >= 0 || accountType === 'OtherLiability';
    }

    function storedAccount(tx, budgetVersionId, accountId) {
        return select(tx, 'SELECT entityId, accountName, accountType, note, onBudget, isClosed, clearedBalance, unclearedBalance, ' +
            'lastReconciledAt FROM Accounts WHERE entityId = ? AND budgetVersionId = ? AND isTombstone = 0', [accountId, budgetVersionId])[0] || null;
    }

    function currencyFormatOf(budgetVersionId) {
        return JSON.parse(inTransaction(function (tx) {
            return select(tx, 'SELECT currencyFormat FROM Budgets WHERE budgetVersionId = ?', [budgetVersionId])[0].currencyFormat;
        }));
    }

    /** The category a loan is paired with (paid from), else (withPayment) its own payment category; null if none. */
    function pairedCategory(tx, accountId, withPayment) {
        return select(tx, 'SELECT entityId, name, goalType, goalTargetAmount FROM SubCategories WHERE accountId = ? AND isTombstone = 0 ' +
            "AND (? OR COALESCE(type, '') != 'DBT') ORDER BY CASE WHEN type = 'DBT' THEN 0 ELSE 1 END LIMIT 1",
            [accountId, withPayment ? 1 : 0])[0] || null;
    }

    /** Today (the device's date) as the app dates transactions: midnight UTC, in milliseconds. */
    function today() {
        var now = new Date();
        return Date.UTC(now.getFullYear(), now.getMonth(), now.getDate());
    }

    /** The budget's payee of that name, made if it has none. */
    function payeeNamed(tx, budgetVersionId, name) {
        var found = select(tx, 'SELECT entityId FROM Payees WHERE budgetVersionId = ? AND name = ? AND isTombstone = 0', [budgetVersionId, name]);
        if (found.length > 0) {
            return found[0].entityId;
        }
        var payeeId = uuid.v4();
        write(tx, 'INSERT INTO Payees (entityId, budgetVersionId, name) VALUES (?, ?, ?)', [payeeId, budgetVersionId, name]);
        return payeeId;
    }

    /**
     * Enters a cleared transaction of the amount today that brings the account to the balance wanted; on a budget
     * account its money goes to (or comes from) Ready to Assign.
     */
    function enterAdjustment(tx, budgetVersionId, account, amount, payeeName, memo) {
        var income = account.onBudget ? select(tx, 'SELECT entityId FROM SubCategories WHERE budgetVersionId = ? AND internalName = ? ' +
            'AND isTombstone = 0', [budgetVersionId, 'Category/__ImmediateIncome__'])[0] : null;
        var row = { accountId: account.entityId, amount: amount, cleared: 'Cleared' };
        write(tx, 'INSERT INTO Transactions (entityId, budgetVersionId, accountId, payeeId, subCategoryId, date, amount, memo, cleared, ' +
            "accepted) VALUES (?, ?, ?, ?, ?, ?, ?, ?, 'Cleared', 1)", [uuid.v4(), budgetVersionId, account.entityId,
            payeeNamed(tx, budgetVersionId, payeeName), income ? income.entityId : null, today(), amount, memo || null]);
        applyToAccount(tx, row, 1);
        queueFromDate(tx, budgetVersionId, today());
    }

    /**
     * Gives a budget account that is a credit card or a debt its payment category, in the budget's credit card
     * payments group (made if it has none), with its row in every month; the category carries the account's name
     * and is hidden while the account is closed or off budget.
     */
    function syncPaymentCategory(tx, budgetVersionId, accountId) {
        var account = storedAccount(tx, budgetVersionId, accountId);
        var needed = !!account && !!account.onBudget && !account.isClosed &&
            (CREDIT_TYPES.indexOf(account.accountType) >= 0 || LOAN_TYPES.indexOf(account.accountType) >= 0);
        var existing = select(tx, "SELECT entityId FROM SubCategories WHERE accountId = ? AND type = 'DBT' AND isTombstone = 0", [accountId])[0];
        if (existing) {
            write(tx, 'UPDATE SubCategories SET name = ?, isHidden = ? WHERE entityId = ?', [account ? account.accountName : null,
                needed ? 0 : 1, existing.entityId]);
            return;
        }
        if (!needed) {
            return;
        }
        var group = select(tx, 'SELECT entityId FROM MasterCategories WHERE budgetVersionId = ? AND internalName = ? AND isTombstone = 0',
            [budgetVersionId, DEBT_PAYMENT_GROUP])[0];
        var groupId = group ? group.entityId : uuid.v4();
        if (!group) {
            write(tx, 'INSERT INTO MasterCategories (entityId, budgetVersionId, name, internalName, sortableIndex) SELECT ?, ?, ?, ?, ' +
                'COALESCE(MIN(sortableIndex), 0) - 1 FROM MasterCategories WHERE budgetVersionId = ?',
                [groupId, budgetVersionId, 'Credit Card Payments', DEBT_PAYMENT_GROUP, budgetVersionId]);
        }
        var id = uuid.v4();
        write(tx, "INSERT INTO SubCategories (entityId, budgetVersionId, masterCategoryId, accountId, name, type, sortableIndex) " +
            "SELECT ?, ?, ?, ?, ?, 'DBT', COALESCE(MAX(sortableIndex), -1) + 1 FROM SubCategories WHERE masterCategoryId = ?",
            [id, budgetVersionId, groupId, accountId, account.accountName, groupId]);
        write(tx, 'INSERT OR IGNORE INTO MonthlySubCategoryBudgets (entityId, budgetVersionId, monthlyBudgetId, month, subCategoryId, ' +
            'subCategoryType, masterCategoryId, masterCategoryInternalName, masterCategorySortableIndex) ' +
            "SELECT 'mcb/' || substr(MB.month, 1, 7) || '/' || ?, MB.budgetVersionId, MB.entityId, MB.month, ?, 'DBT', " +
            'MC.entityId, MC.internalName, MC.sortableIndex FROM MonthlyBudgets MB JOIN MasterCategories MC ' +
            'ON MC.entityId = ? WHERE MB.budgetVersionId = ?', [id, id, groupId, budgetVersionId]);
        queueAllMonths(tx, budgetVersionId);
    }

    /** Why the account cannot be deleted (DeleteAccountActionError's code), or null. */
    function accountDeletionRefusal(tx, budgetVersionId, accountId) {
        if (!storedAccount(tx, budgetVersionId, accountId)) {
            return 'AccountToDeleteNotFound';
        }
        return select(tx, 'SELECT 1 FROM Transactions WHERE accountId = ?1 AND isTombstone = 0 UNION ALL ' +
            'SELECT 1 FROM ScheduledTransactions WHERE accountId = ?1 AND isTombstone = 0 LIMIT 1', [accountId]).length > 0
            ? 'AccountToDeleteHasTransaction' : null;
    }

    /** Deletes an account without transactions: its payment category goes with it, a paired category is let go. */
    function deleteAccount(tx, budgetVersionId, accountId) {
        var refusal = accountDeletionRefusal(tx, budgetVersionId, accountId);
        if (refusal) {
            return refusal;
        }
        write(tx, 'UPDATE Accounts SET isTombstone = 1 WHERE entityId = ?', [accountId]);
        write(tx, "UPDATE MonthlySubCategoryBudgets SET isTombstone = 1 WHERE subCategoryId IN (SELECT entityId FROM SubCategories " +
            "WHERE accountId = ? AND type = 'DBT')", [accountId]);
        write(tx, "UPDATE SubCategories SET isTombstone = 1 WHERE accountId = ? AND type = 'DBT'", [accountId]);
        write(tx, 'UPDATE SubCategories SET accountId = NULL WHERE accountId = ?', [accountId]);
        write(tx, 'UPDATE Payees SET isTombstone = 1 WHERE accountId = ?', [accountId]);
        queueAllMonths(tx, budgetVersionId);
        return null;
    }

    /**
     * A question with Cancel and a confirming button (run by onConfirm; destructive unless it names its own action),
     * or with just OK when confirmTitle is null.
     */
    function alertModel(identifier, title, body, confirmTitle, onConfirm, confirmAction) {
        var buttons = [{ identifier: 'cancel', type: 'Button', title: confirmTitle ? 'Cancel' : 'OK', iconDescriptor: '',
            actionDescriptor: '', isEnabled: true, isDestructive: false, isForCancellation: true }];
        if (confirmTitle) {
            buttons.push({ identifier: 'confirm', type: 'Button', title: confirmTitle, iconDescriptor: '', actionDescriptor: confirmAction || '',
                isEnabled: true, isDestructive: !confirmAction, isForCancellation: false });
        }
        return {
            type: 'Alert', identifier: identifier,
            getState: function () { return { type: 'Alert', identifier: identifier, title: title, body: body, buttons: buttons }; },
            buttonPressed: function (buttonId) {
                if (buttonId === 'confirm') {
                    onConfirm();
                }
            },
            dismiss: function () { }
        };
    }

    /** A row that shows a fixed state. */
    function StaticViewStateModel(state) {
        this.type = state.type;
        this.identifier = state.identifier;
        this.state = state;
    }
    StaticViewStateModel.prototype.getState = function () { return this.state; };

    /** The balance row: the amount without its sign, and a switch that is on for a positive balance. */
    function BalanceEntryViewStateModel(format, amount) {
        this.type = 'ToggleableCurrencyAmountEntry';
        this.identifier = 'balance';
        this.format = format;
        this.amount = amount;
        this.isOn = amount >= 0;
    }
    BalanceEntryViewStateModel.prototype.getState = function () {
        return { type: this.type, identifier: this.identifier, isOn: this.isOn, themedAmount: themedAmount(this.format, Math.abs(this.amount)) };
    };
    BalanceEntryViewStateModel.prototype.setAmount = function (amount) { this.amount = Number(amount); };
    BalanceEntryViewStateModel.prototype.setIsOn = function (isOn) {
        this.isOn = isOn;
        this.amount = isOn ? Math.abs(this.amount) : -Math.abs(this.amount);
    };

    /** One account type to choose, selected while it is the editor's. */
    function AccountTypeSelectionItem(editor, accountType) {
        this.type = 'SelectionItem';
        this.identifier = 'accountType/' + accountType;
        this.editor = editor;
        this.accountType = accountType;
    }
    AccountTypeSelectionItem.prototype.getState = function () {
        return { type: this.type, identifier: this.identifier, iconDescriptor: '', isSelected: this.editor.accountType === this.accountType,
            title: ACCOUNT_TYPE_NAMES[this.accountType], subtitle: null, bodyText: null };
    };
    AccountTypeSelectionItem.prototype.select = function () {
        this.editor.accountType = this.accountType;
        this.editor.reload();
    };
    AccountTypeSelectionItem.prototype.deselect = function () { };

    /** Deletes an account that has no transactions. */
    function DeleteAccountAction(entityManager) {
        this.budgetVersionId = requireActiveBudget();
    }
    DeleteAccountAction.prototype.perform = function (accountId) {
        var budgetVersionId = this.budgetVersionId;
        return promised(function () {
            var refusal = inTransaction(function (tx) { return deleteAccount(tx, budgetVersionId, accountId); });
            return refusal ? failure(refusal) : { ok: true };
        });
    };

    /** Moves an account above or below another; the budget's accounts are numbered again in their list order. */
    function MoveAccountAction(entityManager) {
        this.budgetVersionId = requireActiveBudget();
    }
    MoveAccountAction.prototype.perform = function (accountToMoveId, referenceAccountId, position) {
        var budgetVersionId = this.budgetVersionId;
        return promised(function () {
            if (accountToMoveId === referenceAccountId) {
                return failure('SLErrorList', { errors: [{ __code: 'AccountToMoveSameAsReference' }] });
            }
            return inTransaction(function (tx) {
                var ids = select(tx, 'SELECT entityId FROM Accounts WHERE budgetVersionId = ? AND isTombstone = 0 ' +
                    'ORDER BY sortableIndex, accountName, entityId', [budgetVersionId]).map(function (row) { return row.entityId; });
                if (ids.indexOf(accountToMoveId) < 0) {
                    return failure('AccountToMoveNotFound');
                }
                if (ids.indexOf(referenceAccountId) < 0) {
                    return failure('ReferenceAccountNotFound');
                }
                ids.splice(ids.indexOf(accountToMoveId), 1);
                ids.splice(ids.indexOf(referenceAccountId) + (position === 'Below' ? 1 : 0), 0, accountToMoveId);
                ids.forEach(function (id, index) {
                    write(tx, 'UPDATE Accounts SET sortableIndex = ? WHERE entityId = ?', [index, id]);
                });
                return { ok: true };
            });
        });
    };

    /**
     * An account's name, note, type and budget status, kept until saved (a new account without an id), and its
     * balance adjustments and reconciling.
     */
    function MobileAccountEditor(entityManager, accountId) {
        var budgetVersionId = requireActiveBudget();
        var account = accountId ? inTransaction(function (tx) { return storedAccount(tx, budgetVersionId, accountId); }) : null;
        if (accountId && !account) {
            throw new Error('Could not find account ' + accountId);
        }
        this.budgetVersionId = budgetVersionId;
        this.accountId = accountId || null;
        this.values = account ? { accountName: account.accountName, note: account.note, accountType: account.accountType,
            onBudget: !!account.onBudget } : { accountName: '', note: null, accountType: 'Checking', onBudget: true };
    }
    MobileAccountEditor.prototype.setAccountName = function (name) { this.values.accountName = String(name || ''); };
    MobileAccountEditor.prototype.setAccountNote = function (note) { this.values.note = note; };
    MobileAccountEditor.prototype.setAccountType = function (accountType) { this.values.accountType = accountType; };
    MobileAccountEditor.prototype.setOnBudget = function (onBudget) { this.values.onBudget = !!onBudget; };
    MobileAccountEditor.prototype.validateAll = function () {
        return validationErrors(this.values.accountName.trim() === '' ? [validationMessage('accountName', 'Account name required',
            'Enter a name for the account.')] : []);
    };
    /** Writes the account (a new one after the budget's others) and its payment category. */
    MobileAccountEditor.prototype.saveChanges = function () {
        var errors = this.validateAll();
        if (errors.length > 0) {
            return errors;
        }
        var editor = this;
        var values = this.values;
        inTransaction(function (tx) {
            if (editor.accountId === null) {
                editor.accountId = uuid.v4();
                editor.isNew = true;
                write(tx, 'INSERT INTO Accounts (entityId, budgetVersionId, sortableIndex) SELECT ?, ?, COALESCE(MAX(sortableIndex), -1) + 1 ' +
                    'FROM Accounts WHERE budgetVersionId = ?', [editor.accountId, editor.budgetVersionId, editor.budgetVersionId]);
            }
            write(tx, 'UPDATE Accounts SET accountName = ?, note = ?, accountType = ?, onBudget = ? WHERE entityId = ?',
                [values.accountName.trim(), values.note, values.accountType, values.onBudget ? 1 : 0, editor.accountId]);
            syncPaymentCategory(tx, editor.budgetVersionId, editor.accountId);
        });
        return errors;
    };
    MobileAccountEditor.prototype.saveChangesAndAdjustBalance = function (newBalance, forceNegativeBalanceForLiabilityAccounts) {
        var errors = this.saveChanges();
        if (errors.length === 0) {
            this.adjustAccountBalance(newBalance, forceNegativeBalanceForLiabilityAccounts, !!this.isNew, false, '');
        }
        return errors;
    };
    /**
     * Brings the account to the balance (a liability's positive balance is turned negative unless forced) with a
     * transaction of the difference: its starting balance when created, else an adjustment; a reconciliation
     * compares with the cleared balance alone.
     */
    MobileAccountEditor.prototype.adjustAccountBalance = function (newBalance, forceNegativeBalanceForLiabilityAccounts, isCreate,
                                                                 isReconciliation, memo) {
        var budgetVersionId = this.budgetVersionId;
        var accountId = this.accountId;
        inTransaction(function (tx) {
            var account = storedAccount(tx, budgetVersionId, accountId);
            var target = !forceNegativeBalanceForLiabilityAccounts && isLiability(account.accountType) && newBalance > 0 ? -newBalance : newBalance;
            var change = target - account.clearedBalance - (isReconciliation ? 0 : account.unclearedBalance);
            if (change !== 0) {
                enterAdjustment(tx, budgetVersionId, account, change,
                    isCreate ? STARTING_BALANCE_PAYEE : (isReconciliation ? RECONCILIATION_PAYEE : MANUAL_ADJUSTMENT_PAYEE), memo);
            }
        });
    };
    /**
     * Saves, then reconciles at the bank's balance: a difference from the cleared balance is entered as an
     * adjustment, every cleared transaction becomes reconciled, and the account records when.
     */
    MobileAccountEditor.prototype.saveChangesAndReconcile = function (newBalance) {
        var errors = this.saveChanges();
        if (errors.length > 0) {
            return errors;
        }
        this.adjustAccountBalance(newBalance, true, false, true, 'Entered automatically by reconciliation');
        var accountId = this.accountId;
        inTransaction(function (tx) {
            write(tx, "UPDATE Transactions SET cleared = 'Reconciled' WHERE accountId = ? AND cleared = 'Cleared' AND isTombstone = 0", [accountId]);
            write(tx, 'UPDATE Accounts SET lastReconciledAt = ? WHERE entityId = ?', [Date.now(), accountId]);
        });
        return errors;
    };

    /** A choice among fixed values, such as the loan planner's tabs. */
    function SegmentedValuePickerViewStateModel(identifier, label, valueChoices) {
        this.type = 'SegmentedValuePicker';
        this.identifier = identifier;
        this.label = label;
        this.valueChoices = valueChoices;
        this.selectedValue = valueChoices[0];
    }
    SegmentedValuePickerViewStateModel.prototype.getState = function () {
        return { type: this.type, identifier: this.identifier, label: this.label, selectedValue: this.selectedValue,
            selectedIndex: this.valueChoices.indexOf(this.selectedValue), valueChoices: this.valueChoices };
    };
    SegmentedValuePickerViewStateModel.prototype.setSelectedValue = function (selectedValue) {
        if (this.valueChoices.indexOf(selectedValue) >= 0) {
            this.selectedValue = selectedValue;
        }
    };

    var MONTH_NAMES = ['January', 'February', 'March', 'April', 'May', 'June', 'July', 'August', 'September', 'October', 'November', 'December'];

    /** A date (epoch millis, UTC) in the budget's date format, e.g. "MM/DD/YYYY". */
    function formatDate(dateFormat, date) {
        var day = new Date(date);
        var pad = function (n) { return (n < 10 ? '0' : '') + n; };
        return dateFormat.format.replace('YYYY', String(day.getUTCFullYear())).replace('MM', pad(day.getUTCMonth() + 1))
            .replace('DD', pad(day.getUTCDate()));
    }

    /**
     * A loan's planner: its progress from the starting balance (the first transaction from the Starting Balance
     * payee) to nothing owed, the category it is paid from and that category's target (Overview), and its
     * transactions by month (Activity).
     */
    function LoanAccountManager(entityManager, accountId) {
        this.budgetVersionId = requireActiveBudget();
        this.accountId = accountId;
        this.tabs = new SegmentedValuePickerViewStateModel('loanTabs', '', ['Overview', 'Activity']);
        this.reloadData();
    }
    LoanAccountManager.prototype.reloadData = function () {
        var manager = this;
        inTransaction(function (tx) {
            manager.account = storedAccount(tx, manager.budgetVersionId, manager.accountId);
            if (!manager.account) {
                throw new Error('Could not find account ' + manager.accountId);
            }
            var budget = select(tx, 'SELECT currencyFormat, dateFormat FROM Budgets WHERE budgetVersionId = ?', [manager.budgetVersionId])[0];
            manager.format = JSON.parse(budget.currencyFormat);
            manager.dateFormat = JSON.parse(budget.dateFormat);
            manager.transactions = select(tx, 'SELECT T.entityId, T.date, T.amount, T.memo, P.name AS payeeName, SC.name AS categoryName ' +
                'FROM Transactions T LEFT JOIN Payees P ON P.entityId = T.payeeId LEFT JOIN SubCategories SC ON SC.entityId = T.subCategoryId ' +
                'WHERE T.accountId = ? AND T.isTombstone = 0 ORDER BY T.date, T.entityId', [manager.accountId]);
            manager.category = pairedCategory(tx, manager.accountId, true);
        });
        this.startingBalance = this.transactions.filter(function (row) { return row.payeeName === STARTING_BALANCE_PAYEE; })[0] || null;
        this.figures = loanFigures(this.account, this.transactions, this.startingBalance, today());
    };

    /**
     * A loan's figures: what it owes now, what has been paid off (since the starting balance; without one, the
     * payments made) and what of that this month.
     */
    function loanFigures(account, transactions, startingBalance, date) {
        var balance = account.clearedBalance + account.unclearedBalance;
        var monthStart = Date.UTC(new Date(date).getUTCFullYear(), new Date(date).getUTCMonth(), 1);
        var payments = transactions.filter(function (row) { return row !== startingBalance && row.amount > 0; });
        var paidThisMonth = payments.filter(function (row) { return row.date >= monthStart; })
            .reduce(function (sum, row) { return sum + row.amount; }, 0);
        var paid = startingBalance ? Math.max(balance - startingBalance.amount, 0)
            : payments.reduce(function (sum, row) { return sum + row.amount; }, 0);
        var owed = Math.max(-balance, 0);
        return { balance: balance, owed: owed, paid: paid, paidThisMonth: Math.min(paidThisMonth, paid),
            percentPaid: paid + owed > 0 ? Math.round(paid * 1000 / (paid + owed)) / 10 : 0 };
    }

    LoanAccountManager.prototype.getAccountName = function () { return this.account.accountName; };
    LoanAccountManager.prototype.isAccountClosed = function () { return !!this.account.isClosed; };
    LoanAccountManager.prototype.getPairedCategoryId = function () { return this.category ? this.category.entityId : null; };
    LoanAccountManager.prototype.getStartingBalanceTransactionId = function () {
        return this.startingBalance ? this.startingBalance.entityId : null;
    };
    LoanAccountManager.prototype.getStartingBalancePayeeId = function () {
        var budgetVersionId = this.budgetVersionId;
        return inTransaction(function (tx) { return payeeNamed(tx, budgetVersionId, STARTING_BALANCE_PAYEE); });
    };
    /** The day of the loan's first transaction, else today. */
    LoanAccountManager.prototype.getStartingBalanceSuggestedDateUTC = function () {
        return this.transactions.length > 0 ? this.transactions[0].date : today();
    };
    LoanAccountManager.prototype.getTabBarViewStateModel = function () { return this.tabs; };
    LoanAccountManager.prototype.getTabBarViewState = function () { return this.tabs.getState(); };
    LoanAccountManager.prototype.getLoanAccountViewStateList = function () {
        return this.tabs.selectedValue === 'Activity' ? this.activityRows() : this.overviewRows();
    };
    LoanAccountManager.prototype.overviewRows = function () {
        var format = this.format;
        var figures = this.figures;
        var rows = [];
        var labelValue = function (identifier, label, value) {
            return { type: 'LabelValueAction', identifier: identifier, label: label, value: value, actionDescriptor: '' };
        };
        var button = function (identifier, title, action) {
            return { type: 'Button', identifier: identifier, title: title, iconDescriptor: '', actionDescriptor: action, isEnabled: true,
                isDestructive: false, isForCancellation: false };
        };
        var header = function (identifier, text) {
            return { type: 'HeaderLabel', identifier: identifier, text: text, isPrimary: true, isMultiline: false };
        };
        if (this.startingBalance) {
            var percent = function (amount) { return figures.paid + figures.owed > 0 ? Math.round(amount * 1000 / (figures.paid + figures.owed)) / 10 : 0; };
            rows.push({ type: 'LoanAccountProgressChart', identifier: 'progress', paidOffPercentageString: figures.percentPaid + '%',
                paidOffDescription: figures.percentPaid + '% paid off',
                entries: [['paid', 'Paid', figures.paid - figures.paidThisMonth], ['thisMonth', 'Paid This Month', figures.paidThisMonth],
                    ['balance', 'Balance', figures.owed]].map(function (entry) {
                    return { type: 'LoanAccountProgressChartEntry', identifier: 'progress/' + entry[0], entryType: entry[0], title: entry[1],
                        formattedAmount: formatAmount(format, entry[2]), subtitle: percent(entry[2]) + '%', shortDescription: entry[1],
                        formattedPercentage: percent(entry[2]) + '%', percentage: percent(entry[2]) };
                }) });
        }
        rows.push(header('startingBalanceHeader', 'Starting Balance'));
        if (this.startingBalance) {
            rows.push(labelValue('startingBalance', formatDate(this.dateFormat, this.startingBalance.date),
                formatAmount(format, Math.abs(this.startingBalance.amount))));
            rows.push(button('editStartingBalance', 'Edit Starting Balance', 'edit_transaction'));
        } else {
            rows.push(labelValue('startingBalance', 'Starting Balance', 'Not entered'));
            rows.push(button('addStartingBalance', 'Add Starting Balance', 'add_starting_balance'));
        }
        rows.push(header('payoffHeader', 'Payoff Target'));
        rows.push(labelValue('pairedCategory', 'Paired Category', this.category ? this.category.name : 'None'));
        if (this.category && this.category.goalType) {
            rows.push(labelValue('target', 'Target', formatAmount(format, this.category.goalTargetAmount || 0)));
            rows.push(button('editTarget', 'Edit Target', 'loan_overview_edit_target'));
        } else if (this.category) {
            rows.push(button('createTarget', 'Create Target', 'loan_overview_create_target'));
        }
        return rows;
    };
    /** What it owes and has paid, then its transactions by month, newest first. */
    LoanAccountManager.prototype.activityRows = function () {
        var manager = this;
        var format = this.format;
        var figures = this.figures;
        var rows = [{ type: 'LoanAccountPaymentProgress', identifier: 'paymentProgress', balanceLabel: 'Current Balance',
            balanceAmountLabel: formatAmount(format, figures.balance), paidLabel: 'Paid So Far', paidAmountLabel: formatAmount(format, figures.paid),
            paidInCurrentMonthLabel: 'Paid This Month', paidInCurrentMonthAmountLabel: formatAmount(format, figures.paidThisMonth) },
            { type: 'LoanAccountHistorySeparator', identifier: 'history', text: 'History' }];
        var months = {};
        this.transactions.slice().reverse().forEach(function (row) {
            var month = new Date(row.date).toISOString().substring(0, 7);
            if (!months[month]) {
                months[month] = { type: 'LoanAccountMonthHeader', identifier: 'month/' + month, total: 0,
                    text: MONTH_NAMES[Number(month.substring(5)) - 1] + ' ' + month.substring(0, 4) };
                rows.push(months[month]);
            }
            months[month].total += row.amount;
            rows.push({ type: 'LoanAccountActivityItem', identifier: 'activity/' + row.entityId, title: row.payeeName || 'Transaction',
                subtitle: formatDate(manager.dateFormat, row.date) + (row.memo ? ' ' + row.memo : ''), amount: themedAmount(format, row.amount) });
            rows.push({ type: 'LoanAccountActivitySubItem', identifier: 'open/' + row.entityId, transactionEntityId: row.entityId,
                text: row.categoryName || (row === manager.startingBalance ? 'Starting Balance' : 'Uncategorized'), actionDescriptor: 'edit_transaction' });
        });
        Object.keys(months).forEach(function (month) { months[month].monthTotal = formatAmount(format, months[month].total); });
        return rows;
    };

    /** A loan's planner, for a loan account only (null for any other). */
    function LoanAccountManagerFactory(entityManager) {
        this.budgetVersionId = requireActiveBudget();
    }
    LoanAccountManagerFactory.prototype.createLoanAccountManager = function (accountId) {
        var budgetVersionId = this.budgetVersionId;
        var account = inTransaction(function (tx) { return storedAccount(tx, budgetVersionId, accountId); });
        return account && LOAN_TYPES.indexOf(account.accountType) >= 0 ? new LoanAccountManager(null, accountId) : null;
    };

    expose('features', { DeleteAccountAction: DeleteAccountAction, MoveAccountAction: MoveAccountAction });
    expose('managers', { MobileAccountEditor: MobileAccountEditor });
    expose('viewStateModels', { LoanAccountManager: LoanAccountManager, LoanAccountManagerFactory: LoanAccountManagerFactory });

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
