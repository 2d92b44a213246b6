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
    var BUDGET_ENTITY = ENTITY + ', budgetVersionId TEXT NOT NULL, deviceKnowledge INTEGER NOT NULL DEFAULT 0';
    var KNOWLEDGE = 'schemaVersionOfKnowledge INTEGER NOT NULL DEFAULT 0, deviceKnowledge INTEGER NOT NULL DEFAULT 0, ' +
        'deviceKnowledgeOfServer INTEGER NOT NULL DEFAULT 0, serverKnowledgeOfDevice INTEGER NOT NULL DEFAULT 0';
    var AMOUNT = ' INTEGER NOT NULL DEFAULT 0';

    // Every table the app names (slik/schema/TableNames.kt), with at least the columns its SQL reads.
    var TABLES = [
        ['VersionInfo', 'versionNumber INTEGER NOT NULL'],
        ['GlobalSettings', 'settingName TEXT PRIMARY KEY, settingValue TEXT'],
        ['Settings', 'budgetVersionId TEXT NOT NULL, settingName TEXT NOT NULL, settingValue TEXT, ' +
            'deviceKnowledge INTEGER NOT NULL DEFAULT 0, PRIMARY KEY (budgetVersionId, settingName)'],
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
            ', infoCount' + AMOUNT + ', warningCount' + AMOUNT + ', lastReconciledAt INTEGER, directImportStatus TEXT, ' +
            'directImportInstitutionName TEXT, directImportAccountName TEXT'],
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
            'AND (T.source IS NULL OR T.source IN (SELECT source FROM SourcesView WHERE isCalculable = 1)) ' +
            'UNION ALL SELECT T.date, S.subCategoryId, S.amount, S.budgetVersionId, T.accountId ' +
            'FROM SubTransactions S JOIN Transactions T ON T.entityId = S.transactionId ' +
            'WHERE S.isTombstone = 0 AND T.isTombstone = 0 ' +
            'AND (T.source IS NULL OR T.source IN (SELECT source FROM SourcesView WHERE isCalculable = 1))'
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
        createSyncTriggers(tx);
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

    function called(body) {
        return body();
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
        return downloadIfNotHere(budgetVersionId).then(function () {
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

    /** Makes one month's budget row and a row per category of the budget for it (rows already there stay). */
    function makeMonthRows(tx, budgetVersionId, first) {
        var monthlyBudgetId = 'mb/' + first.substring(0, 7) + '/' + budgetVersionId;
        write(tx, 'INSERT OR IGNORE INTO MonthlyBudgets (entityId, budgetVersionId, month) VALUES (?, ?, ?)',
            [monthlyBudgetId, budgetVersionId, first]);
        write(tx, 'INSERT OR IGNORE INTO MonthlySubCategoryBudgets (entityId, budgetVersionId, monthlyBudgetId, month, ' +
            'subCategoryId, subCategoryInternalName, subCategoryType, masterCategoryId, masterCategoryInternalName, ' +
            'masterCategorySortableIndex) ' +
            "SELECT 'mcb/' || ? || '/' || SC.entityId, SC.budgetVersionId, ?, ?, SC.entityId, SC.internalName, SC.type, " +
            'MC.entityId, MC.internalName, MC.sortableIndex FROM SubCategories SC ' +
            'LEFT JOIN MasterCategories MC ON MC.entityId = SC.masterCategoryId WHERE SC.budgetVersionId = ? AND SC.isTombstone = 0',
            [first.substring(0, 7), monthlyBudgetId, first, budgetVersionId]);
        queueCalculation(tx, budgetVersionId, first);
    }

    /**
     * Makes the month's budget row and one row per category of the active budget, then works out the queued months
     * (this one with them): a month shows calculated from the first time.
     */
    global.ensureDataForMonthExists = function (isoDate) {
        return promised(function () {
            var budgetVersionId = requireActiveBudget();
            inTransaction(function (tx) {
                makeMonthRows(tx, budgetVersionId, monthKey(isoDate) + '-01');
                calculateQueued(tx, budgetVersionId);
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
            return inTransaction(function (tx) { return calculateQueued(tx, budgetVersionId); });
        });
    };

    function calculateQueued(tx, budgetVersionId) {
        var months = select(tx, 'SELECT month FROM CalculationQueue WHERE budgetVersionId = ? ORDER BY month',
            [budgetVersionId]).map(function (row) { return row.month; });
        months.forEach(function (month) {
            calculateMonth(tx, budgetVersionId, month);
            write(tx, 'DELETE FROM CalculationQueue WHERE budgetVersionId = ? AND month = ?', [budgetVersionId, month]);
        });
        if (months.length > 0) {
            calculateReports(tx, budgetVersionId);
        }
        countAttention(tx, budgetVersionId);
        return months.length > 0;
    }

    /**
     * Each account's transactions needing attention (the accounts tab's callout and its list): the unapproved ones
     * (infoCount), and in a budget account the approved ones missing a category, themselves or in a split's line, unless
     * they move money to another budget account (warningCount).
     */
    function countAttention(tx, budgetVersionId) {
        var own = "FROM Transactions T WHERE T.accountId = Accounts.entityId AND T.isTombstone = 0 AND COALESCE(T.source, '') != 'Pending' AND " + NOT_MATCHED_IMPORT + ' AND ';
        var budgetTransfer = ' IN (SELECT entityId FROM Accounts WHERE onBudget = 1 AND isTombstone = 0)';
        write(tx, 'UPDATE Accounts SET infoCount = (SELECT COUNT(*) ' + own + 'T.accepted = 0), warningCount = CASE WHEN onBudget = 1 ' +
            'THEN (SELECT COUNT(*) ' + own + "T.accepted != 0 AND ((COALESCE(T.subCategoryId, '') = '' AND COALESCE(T.transferAccountId, '') NOT" +
            budgetTransfer + ') OR EXISTS (SELECT 1 FROM SubTransactions S WHERE S.transactionId = T.entityId AND S.isTombstone = 0 AND ' +
            "COALESCE(S.subCategoryId, '') = '' AND COALESCE(S.transferAccountId, '') NOT" + budgetTransfer + '))) ELSE 0 END WHERE budgetVersionId = ?',
            [budgetVersionId]);
    }

    function calculateMonth(tx, budgetVersionId, month) {
        var spending = '(SELECT COALESCE(SUM(SA.amount), 0) FROM SpendingActivityView SA ' +
            "WHERE SA.budgetVersionId = MonthlySubCategoryBudgets.budgetVersionId AND SA.subCategoryId = MonthlySubCategoryBudgets.subCategoryId AND SA.amount < 0 " +
            "AND date(SA.date / 1000, 'unixepoch', 'start of month') = MonthlySubCategoryBudgets.month)";
        var previous = "(SELECT P.balance FROM MonthlySubCategoryBudgets P WHERE P.budgetVersionId = MonthlySubCategoryBudgets.budgetVersionId " +
            "AND P.subCategoryId = MonthlySubCategoryBudgets.subCategoryId AND P.month = date(MonthlySubCategoryBudgets.month, '-1 month') AND P.isTombstone = 0)";
        write(tx, 'UPDATE MonthlySubCategoryBudgets SET cashOutflows = ' + spending + ', allSpending = ' + spending +
            ', balancePreviousMonth = MAX(COALESCE(' + previous + ', 0), 0) WHERE budgetVersionId = ? AND month = ?',
            [budgetVersionId, month]);
        countUpcoming(tx, budgetVersionId, month);
        write(tx, 'UPDATE MonthlySubCategoryBudgets SET balance = balancePreviousMonth + budgeted + cashOutflows + creditOutflows, ' +
            'budgetedSpending = MAX(-cashOutflows, 0) WHERE budgetVersionId = ? AND month = ?', [budgetVersionId, month]);
        // A card's payment category: the card spending its categories had money for moves into it, the payments made go
        // out of it, as its inspector works them out.
        select(tx, "SELECT M.entityId FROM MonthlySubCategoryBudgets M JOIN SubCategories SC ON SC.entityId = M.subCategoryId " +
            "WHERE M.budgetVersionId = ? AND M.month = ? AND SC.type = 'DBT' AND SC.accountId IS NOT NULL", [budgetVersionId, month]).forEach(function (row) {
            var card = cardPaymentFigures(tx, row.entityId, budgetVersionId);
            write(tx, 'UPDATE MonthlySubCategoryBudgets SET cashOutflows = ?, creditOutflows = ?, balance = ? WHERE entityId = ?',
                [-card.paymentsMadeThisMonth, card.fundedSpendingThisMonth, card.availableForPayment, row.entityId]);
        });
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
                changes[entityType].forEach(function (record) {
                    var key = upsertRecord(tx, table, record);
                    if (table === 'MonthlySubCategoryBudgets' && record.month) {
                        queueFromMonth(tx, record.budgetVersionId, monthKey(record.month) + '-01');
                    }
                    if (entityType.indexOf('ce_') === 0) {
                        markCatalogChange(tx, table, key, record[key]);
                    }
                });
            });
        });
    };

    /**
     * Writes a record to the row with its key (the columns it does not name stay as they are; keys the table has no
     * column for are dropped); the key's name.
     */
    function upsertRecord(tx, table, record) {
        var info = select(tx, 'PRAGMA table_info(' + table + ')');
        var columns = info.map(function (column) { return column.name; });
        var key = info.filter(function (column) { return column.pk === 1; })[0].name;
        var names = Object.keys(record).filter(function (name) { return columns.indexOf(name) >= 0; });
        if (names.indexOf(key) < 0) {
            throw new Error(table + ' record without ' + key);
        }
        var updates = names.filter(function (name) { return name !== key; })
            .map(function (name) { return name + ' = excluded.' + name; });
        write(tx, 'INSERT INTO ' + table + ' (' + names.join(', ') + ') VALUES (' +
            names.map(function () { return '?'; }).join(', ') + ') ON CONFLICT(' + key + ') DO ' +
            (updates.length === 0 ? 'NOTHING' : 'UPDATE SET ' + updates.join(', ')),
            names.map(function (name) { return sqlValue(record[name]); }));
        return key;
    }

    // ---- signing out ----

    /**
     * Ends the session setUserSession began: the server ends it (signed out, or not answering, the device signs out
     * all the same), and the user, the token and the active budget are forgotten, so calls that need them fail until
     * the next sign-in. The user's rows stay in the database for the next sign-in.
     */
    global.logoutUser = function () {
        var signOut = function () {
            state.userId = null;
            state.sessionToken = null;
            state.activeBudgetVersionId = null;
        };
        return (state.sessionToken ? serverCall('logoutUser', {}) : promised(function () {})).then(signOut, signOut);
    };

    // ---- the transaction editor's manager (mobileTransactionManagerExecute) ----

    /** A rule the transaction breaks, in the shape the editor shows (its identifier picks the dialog). */
    function validationMessage(identifier, header, details) {
        return {
            name: 'TransactionValidationError', message: header + ': ' + details, stack: '', identifier: identifier,
            displayHeader: header, displayDetails: details
        };
    }

    function validationMessagesFor(builder) {
        var messages = [];
        if (!builder.accountId) {
            messages.push(validationMessage('AccountIsMissing', 'Account required', 'Choose the account this transaction belongs to.'));
        }
        // Money entering or leaving the budget needs a category, unless the user chose to save without one (a split's
        // lines and a transfer between two budget accounts carry none).
        if (builder.accountOnBudget && !builder.categoryId && (builder.saveFlags & 1) === 0 && !isSplit(builder) &&
            !(builder.transferAccountId && builder.transferAccountOnBudget)) {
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
                if (action === 'unmatch' && !builder.matchedTransactionId) {
                    throw new Error("Can't unmatch a transaction that isn't matched");
                }
                // Splits, transfers, repeats and matches: the transactions section's actions (TRANSACTION_ACTIONS).
                return TRANSACTION_ACTIONS[action](tx, budgetVersionId, builder);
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
    /** Reads the account (its link status) and the loan's paired category again and lays out the rows. */
    AccountDetailEditor.prototype.reload = function () {
        var editor = this;
        var account = inTransaction(function (tx) { return storedAccount(tx, editor.budgetVersionId, editor.accountId); });
        if (!account) {
            return; // deleted: the rows stay as they were
        }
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
        // A linked account can be brought up to date with its bank, or unlinked; an open one can be linked.
        var noop = function () { };
        if (account.directImportStatus) {
            sections.push((DIRECT_IMPORT_NEEDS_USER.indexOf(account.directImportStatus) >= 0 ? [new ButtonViewStateModel('updateAccount',
                'Update Connection', '', 'account_details_update_account', noop)] : [])
                .concat([new ButtonViewStateModel('unlinkAccount', 'Unlink Account', '', 'account_details_unlink_account', noop)]));
            headers.push(null);
        } else if (!this.closed) {
            sections.push([new ButtonViewStateModel('linkAccount', 'Link Account', '', 'account_details_link_account', noop)]);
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
    /** The rows as the account now stands (the screen asks again when the budget changes, a sync's link status too). */
    AccountDetailEditor.prototype.getViewStateModelsAsStructuredList = function () {
        this.reload();
        return this.list;
    };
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
    /** With an id and synchronously set, the group gets that id and the result comes back as it is (edit mode's drafts). */
    CreateMasterCategoryAction.prototype.perform = function (name, newId, synchronously) {
        var budgetVersionId = this.budgetVersionId;
        var trimmed = String(name || '').trim();
        return (synchronously ? called : promised)(function () {
            if (trimmed === '') {
                return failure('InvalidMasterCategoryName');
            }
            return inTransaction(function (tx) {
                if (select(tx, 'SELECT 1 FROM MasterCategories WHERE budgetVersionId = ? AND isTombstone = 0 AND ' +
                    'name = ? COLLATE NOCASE', [budgetVersionId, trimmed]).length > 0) {
                    return failure('DuplicatedMasterCategoryName', { name: trimmed });
                }
                var id = newId || uuid.v4();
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
    CreateSubCategoryAction.prototype.perform = function (masterCategoryId, name, newId, synchronously) {
        var budgetVersionId = this.budgetVersionId;
        var trimmed = String(name || '').trim();
        return (synchronously ? called : promised)(function () {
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
                var id = newId || uuid.v4();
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
     * (none: the money goes back to Ready to Assign), then deletes the categories, their months and emptied groups;
     * parts ({transactions, budgeting, remove}) does only those steps.
     */
    BulkCategoryEditor.prototype.recategorizeTransactionsMoveBudgetingAndDelete = function (newSubCategoryId, parts) {
        parts = parts || { transactions: true, budgeting: true, remove: true };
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
                    if (parts.transactions) write(tx, 'UPDATE ' + table + ' SET subCategoryId = ? WHERE isTombstone = 0 AND subCategoryId' + inIds,
                        [newSubCategoryId].concat(ids));
                });
                if (parts.budgeting) write(tx, 'UPDATE MonthlySubCategoryBudgets SET budgeted = budgeted + (SELECT COALESCE(SUM(D.budgeted), 0) ' +
                    'FROM MonthlySubCategoryBudgets D WHERE D.budgetVersionId = MonthlySubCategoryBudgets.budgetVersionId AND ' +
                    'D.month = MonthlySubCategoryBudgets.month AND D.isTombstone = 0 AND D.subCategoryId' + inIds + ') ' +
                    'WHERE budgetVersionId = ? AND subCategoryId = ? AND isTombstone = 0', ids.concat([budgetVersionId, newSubCategoryId]));
            }
            if (parts.budgeting && !parts.remove && ids.length > 0) {
                write(tx, 'UPDATE MonthlySubCategoryBudgets SET budgeted = 0 WHERE subCategoryId' + inIds, ids);
            }
            if (parts.remove && ids.length > 0) {
                write(tx, 'UPDATE MonthlySubCategoryBudgets SET isTombstone = 1 WHERE subCategoryId' + inIds, ids);
                write(tx, 'UPDATE SubCategories SET isTombstone = 1 WHERE entityId' + inIds, ids);
            }
            if (parts.remove && groups.length > 0) {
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

    /** The budget's focused views: the default one, holding every category, and the budget's own (budget-tab section). */
    function BudgetViewManager() {
        this.defaultView = {
            identifier: 'all-categories', type: 'BudgetView', name: 'All Categories', canDelete: false,
            canEdit: false, canReorder: false, isVisibleWhenEmpty: true, isDefault: true, subCategoryIds: []
        };
    }

    /** A banner row: its text, theme (a message role), the action the app takes when it is tapped and a count badge. */
    function BannerViewStateModel(identifier, text, theme, action, count) {
        this.type = 'Banner';
        this.identifier = identifier;
        this.state = {
            identifier: identifier, type: 'Banner', text: text, theme: theme, badgeType: count > 0 ? 'counted' : 'none',
            badgeImageDescriptor: '', badgeNumber: count, actionDescriptor: action, helpPage: ''
        };
    }
    BannerViewStateModel.prototype.getState = function () { return this.state; };
    BannerViewStateModel.prototype.onAction = function () { };

    function bannerStates(models) {
        return models.filter(function (model) { return model !== null; }).map(function (model) { return model.getState(); });
    }

    /**
     * The month's banners: Ready to Assign (its amount, and the way to assign it or to cover what was assigned beyond
     * it), adding accounts to a budget that has no open account, and the way to its hidden categories.
     */
    function budgetBanners(budgetVersionId, month) {
        return inTransaction(function (tx) {
            var format = JSON.parse(select(tx, 'SELECT currencyFormat FROM Budgets WHERE budgetVersionId = ?',
                [budgetVersionId])[0].currencyFormat);
            var toAssign = Number(select(tx, 'SELECT COALESCE(SUM(availableToBudget), 0) AS amount FROM MonthlyBudgets ' +
                'WHERE budgetVersionId = ? AND month = ? AND isTombstone = 0', [budgetVersionId, month])[0].amount);
            var accounts = Number(select(tx, 'SELECT COUNT(*) AS count FROM Accounts WHERE budgetVersionId = ? AND isTombstone = 0 ' +
                'AND isClosed = 0', [budgetVersionId])[0].count);
            var hidden = Number(select(tx, 'SELECT COUNT(*) AS count FROM SubCategories SC JOIN MasterCategories MC ON MC.entityId = SC.masterCategoryId ' +
                'WHERE SC.budgetVersionId = ? AND SC.isTombstone = 0 AND MC.isTombstone = 0 AND MC.internalName IS NULL ' +
                'AND (SC.isHidden = 1 OR MC.isHidden = 1)', [budgetVersionId])[0].count);
            return {
                readyToAssign: new BannerViewStateModel('ready-to-assign',
                    toAssign === 0 ? 'All Money Assigned' : formatAmount(format, toAssign) + ' Ready to Assign',
                    toAssign > 0 ? 'positive' : (toAssign < 0 ? 'negative' : 'secondary'),
                    toAssign > 0 ? 'auto_assign' : (toAssign < 0 ? 'category_move_money' : ''), 0),
                addAccounts: accounts > 0 ? null : new BannerViewStateModel('add-accounts', 'Add your accounts', 'primary', 'add_accounts', 0),
                viewHidden: hidden > 0 ? new BannerViewStateModel('view-hidden', 'Hidden Categories', 'secondary', 'view_hidden', hidden) : null
            };
        });
    }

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
            select(tx, 'SELECT MC.entityId AS groupId, MC.name AS groupName, MC.internalName IS NOT NULL AS isDebt, SC.entityId AS id, SC.name AS name, ' +
                'COALESCE(M.budgeted, 0) AS budgeted, COALESCE(M.cashOutflows, 0) + COALESCE(M.creditOutflows, 0) AS activity, ' +
                'COALESCE(M.balance, 0) AS balance, SC.pinnedIndex AS pinnedIndex, M.goalSnoozedAt, M.' + TARGET_FIGURES.join(', M.') +
                ', SC.' + TARGET_COLUMNS.join(', SC.') + ' FROM MasterCategories MC ' +
                'LEFT JOIN SubCategories SC ON SC.masterCategoryId = MC.entityId AND SC.isTombstone = 0 AND SC.isHidden = 0 ' +
                'LEFT JOIN MonthlySubCategoryBudgets M ON M.subCategoryId = SC.entityId AND M.month = ? AND M.isTombstone = 0 ' +
                'WHERE MC.budgetVersionId = ? AND MC.isTombstone = 0 AND MC.isHidden = 0 AND (MC.internalName IS NULL OR MC.internalName = ?) ' +
                'ORDER BY MC.sortableIndex, SC.sortableIndex', [month, budgetVersionId, DEBT_PAYMENT_GROUP]).forEach(function (row) {
                var categoryType = row.isDebt ? 'debt_payment' : 'standard'; // a card's payment category opens its details when tapped
                if (group === null || group.categoryId !== row.groupId) {
                    group = {
                        identifier: row.groupId, type: 'MasterCategoryRow', categoryType: categoryType, categoryId: row.groupId,
                        name: row.groupName, budgeted: 0, spent: 0, left: 0, canBeRemoved: !row.isDebt, canBeRenamed: !row.isDebt,
                        canAddSubCategory: !row.isDebt, isDraft: false, assignedLabel: 'Assigned', activityLabel: 'Activity',
                        availableLabel: 'Available', availableCurrencyLabel: format.iso_code
                    };
                    rows.push(group);
                }
                if (row.id === null) {
                    return; // a group with no categories shown
                }
                group.budgeted += row.budgeted;
                group.spent += row.activity;
                group.left += row.balance;
                rows.push(withTarget(format, row, {
                    identifier: row.id, type: 'SubCategoryRow', categoryType: categoryType, subCategoryId: row.id, name: row.name,
                    displayAssignment: themedAmount(format, row.budgeted), activity: themedAmount(format, row.activity),
                    available: themedAmount(format, row.balance), goalAmount: themedAmount(format, 0), goalDescription: '',
                    fundingMessage: '', budgetBarSections: [], canBeRemoved: true, canBeRenamed: true, canBeTapped: true,
                    canBeDragged: true, canBePinned: row.pinnedIndex == null, canBeUnpinned: row.pinnedIndex != null, isDraft: false, isCredit: !!row.isDebt,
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
        this.banners = budgetBanners(budgetVersionId, month);
    };
    BudgetManager.prototype.getManagerViewState = function () {
        return { identifier: 'budget-manager/' + this.month, type: 'BudgetManager', ftueStep: this.ftueStep() };
    };
    BudgetManager.prototype.getStickyViewStates = function () { return bannerStates([this.banners.readyToAssign]); };
    /** The banner model (Ready to Assign, adding accounts, hidden categories) of the identifier, or null. */
    BudgetManager.prototype.bannerModel = function (identifier) {
        var banners = this.banners;
        return Object.keys(banners).map(function (key) { return banners[key]; }).filter(function (model) {
            return model !== null && model.identifier === identifier;
        })[0] || null;
    };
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

    /**
     * Sends one operation to the server: its api/v1/catalog, a form with the operation's name and its data as JSON,
     * with the session's token. Resolves with the server's answer; rejects with {statusCode, id, message, detail}, the
     * server error the app maps (SLError.ServerError), or, when no answer came, with an Error. Every part's server
     * calls go through here.
     */
    function serverCall(operationName, requestData) {
        return new Promise(function (resolve, reject) {
            jQuery.ajax({
                url: state.serverUrl + 'api/v1/catalog',
                method: 'POST',
                headers: {
                    'X-Session-Token': state.sessionToken || '',
                    'X-YNAB-Device-App-Version': (state.deviceInfo && state.deviceInfo.ynabAppVersion) || ''
                },
                data: { operation_name: operationName, request_data: JSON.stringify(requestData || {}) },
                success: function (body) { resolve(body); },
                error: function (xhr, status, message) {
                    var error = xhr.responseJSON && xhr.responseJSON.error;
                    if (!error || !xhr.status) {
                        reject(new Error(operationName + ' failed: ' + message));
                        return;
                    }
                    reject({ statusCode: xhr.status, id: error.id, message: error.message, detail: error.detail });
                },
                complete: function () {}
            });
        });
    }

    /**
     * A sign-in's answer: the session this library keeps from now on, the user's row, and the result the app reads
     * (LoginResult).
     */
    function signedIn(answer) {
        state.userId = answer.user_id;
        state.sessionToken = answer.session_token;
        state.activeBudgetVersionId = null;
        inTransaction(function (tx) {
            upsertRecord(tx, 'Users', answer.user);
            ensureUserKnowledge(tx, answer.user_id);
        });
        return { userId: answer.user_id, sessionToken: answer.session_token, castleUserJWT: answer.castle_user_jwt };
    }

    function ensureUserKnowledge(tx, userId) {
        write(tx, 'INSERT OR IGNORE INTO UserKnowledge (userId, schemaVersionOfKnowledge) VALUES (?, ?)', [userId, USER_KNOWLEDGE_VERSION]);
    }

    /** A catalog row changed on this device: it carries the user's next device knowledge, so the next sync sends it. */
    function markCatalogChange(tx, table, key, id) {
        if (state.userId === null) {
            return;
        }
        ensureUserKnowledge(tx, state.userId);
        write(tx, 'UPDATE UserKnowledge SET deviceKnowledge = deviceKnowledge + 1 WHERE userId = ?', [state.userId]);
        write(tx, 'UPDATE ' + table + ' SET deviceKnowledge = (SELECT deviceKnowledge FROM UserKnowledge WHERE userId = ?) ' +
            'WHERE ' + key + ' = ?', [state.userId, id]);
    }

    /** The tables a catalog sync writes, by the key of the server's answer that holds their rows (other parts add theirs). */
    var CATALOG_TABLES = {
        users: 'Users', user_budgets: 'UserBudgets', budgets: 'Budgets', user_settings: 'UserSettings',
        user_privacy_policy_agreements: 'UserPrivacyPolicyAgreements', families: 'Families', family_members: 'FamilyMembers'
    };
    /** The changes a catalog sync sends, by entity type: the user's rows of the table changed since the last sync. */
    var CATALOG_UPLOADS = {
        ce_user_budgets: 'UserBudgets', ce_user_settings: 'UserSettings', ce_user_privacy_policy_agreements: 'UserPrivacyPolicyAgreements'
    };

    /**
     * Sends the catalog rows changed on this device, writes the catalog the server answers and keeps both sides'
     * knowledge; resolves with whether the server had changes this device had not seen.
     */
    global.syncCatalogAndFamilyData = function () {
        var userId = state.userId;
        if (userId === null) {
            return Promise.reject(new Error('User should be logged in before attempting a sync'));
        }
        var sent = inTransaction(function (tx) {
            ensureUserKnowledge(tx, userId);
            var knowledge = select(tx, 'SELECT * FROM UserKnowledge WHERE userId = ?', [userId])[0];
            var changes = {};
            Object.keys(CATALOG_UPLOADS).forEach(function (type) {
                changes[type] = select(tx, 'SELECT * FROM ' + CATALOG_UPLOADS[type] + ' WHERE userId = ? AND deviceKnowledge > ?',
                    [userId, knowledge.serverKnowledgeOfDevice]);
            });
            return { knowledge: knowledge, changes: changes };
        });
        return serverCall('syncCatalogAndFamilyData', {
            device_knowledge_of_server: sent.knowledge.deviceKnowledgeOfServer, changes: sent.changes
        }).then(function (answer) {
            inTransaction(function (tx) {
                Object.keys(CATALOG_TABLES).forEach(function (key) {
                    (answer[key] || []).forEach(function (row) { upsertRecord(tx, CATALOG_TABLES[key], row); });
                });
                write(tx, 'UPDATE UserKnowledge SET deviceKnowledgeOfServer = ?, serverKnowledgeOfDevice = ? WHERE userId = ?',
                    [answer.server_knowledge, sent.knowledge.deviceKnowledge, userId]);
            });
            return answer.server_knowledge !== sent.knowledge.deviceKnowledgeOfServer;
        });
    };

    /** Asks the server to mail the address a link for choosing a new password. */
    global.initiatePasswordReset = function (email) {
        return serverCall('initiatePasswordReset', { email: email }).then(function () {});
    };

    /** A new password, with the mailed link's token (and the two-step or a backup code, where the account has one). */
    global.resetPassword = function (passwordResetToken, password, otp) {
        return serverCall('resetPassword', { password_reset_token: passwordResetToken, password: password, otp: otp || '' })
            .then(function () {});
    };

    /** The token the server signs for the signed-in user, with which the support chat signs them in. */
    global.getDranebexJwt = function () {
        return serverCall('getDranebexJwt', {}).then(function (answer) { return answer.jwt; });
    };

    /** Records a store purchase's receipt with the signed-in user (the server keeps the subscription it buys). */
    global.recordSubscriptionReceipt = function (subscriptionSource, deviceDescription, subscriptionReceipt) {
        return serverCall('recordSubscriptionReceipt', {
            subscription_source: subscriptionSource, device_description: deviceDescription, subscription_receipt: subscriptionReceipt
        }).then(function () {});
    };

    global.loginUser = function (email, password, otp) {
        return serverCall('loginUser', { email: email, password: password, otp: otp || '' }).then(signedIn);
    };

    /** Signs in with a sign-in provider's token (the provider's answer the app was handed). */
    global.loginUserSSO = function (provider, providerToken, otp) {
        return serverCall('loginUserSSO', { provider: provider, provider_token: providerToken, otp: otp || '' }).then(signedIn);
    };

    /** Signs in again with a session the server gave before. */
    global.loginUserSessionToken = function (userId, sessionToken) {
        state.sessionToken = sessionToken;
        return serverCall('loginUserSessionToken', { user_id: userId }).then(signedIn);
    };

    /** Makes a new account (with e-mail and password, or a sign-in provider's token) and signs it in. */
    global.registerNewUserAndLogin = function (email, password, couponCode, referralCode, referralEmail, trackingAttributes,
                                               preRegistrationFeatureFlags, provider, providerToken, providerUserName, inviteCode) {
        return serverCall('registerNewUserAndLogin', {
            email: email, password: password, coupon_code: couponCode, referral_code: referralCode,
            referral_email: referralEmail, tracking_attributes: trackingAttributes || {},
            pre_registration_feature_flags: preRegistrationFeatureFlags || [], provider: provider,
            provider_token: providerToken, provider_user_name: providerUserName, invite_code: inviteCode
        }).then(signedIn);
    };

    // ---- budgets-sync: budget files, syncing, the category wizard, flag names, onboarding ----
    /** A stored setting of a budget (Settings), or null. */
    function budgetSetting(tx, budgetVersionId, name) {
        var found = select(tx, 'SELECT settingValue FROM Settings WHERE budgetVersionId = ? AND settingName = ?', [budgetVersionId, name]);
        return found.length === 0 ? null : found[0].settingValue;
    }

    function storeBudgetSetting(tx, budgetVersionId, name, value) {
        write(tx, 'INSERT INTO Settings (budgetVersionId, settingName, settingValue) VALUES (?, ?, ?) ' +
            'ON CONFLICT(budgetVersionId, settingName) DO UPDATE SET settingValue = excluded.settingValue', [budgetVersionId, name, value]);
    }

    /** A rule a form breaks, in the shape of a ValidationErrorCollection's items. */
    function formError(identifier, header, details) {
        return { identifier: identifier, displayHeader: header, displayDetails: details, message: header + ': ' + details, stack: '' };
    }

    // -- flag names: a budget's own names for its six flags (Settings 'flagNames', a JSON object) --

    var FLAGS = ['Red', 'Orange', 'Yellow', 'Green', 'Blue', 'Purple'];
    var MAX_NAME_LENGTH = 50;

    function FlagNamesManager(entityManager) {
        this.budgetVersionId = requireActiveBudget();
        this.MaxUTF16StringLength = MAX_NAME_LENGTH;
    }
    /** The flags the budget has named, {Red: 'Urgent', ...}; a flag without a name is left out (the app shows its colour). */
    FlagNamesManager.prototype.getFlagNames = function () {
        var budgetVersionId = this.budgetVersionId;
        return inTransaction(function (tx) {
            return JSON.parse(budgetSetting(tx, budgetVersionId, 'flagNames') || '{}');
        });
    };
    /** Stores the names given: a blank or missing name takes the flag's name away; an unknown flag or a too long name is refused. */
    FlagNamesManager.prototype.updateFlagNames = function (names) {
        var errors = [];
        var stored = {};
        Object.keys(names).forEach(function (flag) {
            var name = names[flag] === null || names[flag] === undefined ? '' : String(names[flag]).trim();
            if (FLAGS.indexOf(flag) < 0) {
                errors.push(formError('flag', 'Unknown flag', 'There is no flag ' + flag + '.'));
            } else if (name.length > MAX_NAME_LENGTH) {
                errors.push(formError('flagName', 'Name too long', 'A flag name has at most ' + MAX_NAME_LENGTH + ' characters.'));
            } else if (name !== '') {
                stored[flag] = name;
            }
        });
        if (errors.length === 0) {
            var budgetVersionId = this.budgetVersionId;
            inTransaction(function (tx) { storeBudgetSetting(tx, budgetVersionId, 'flagNames', JSON.stringify(stored)); });
        }
        return validationErrors(errors);
    };

    // -- budget files: creating, naming, deleting --

    var INTERNAL_GROUP = 'MasterCategory/__Internal__';
    var HIDDEN_GROUP = 'MasterCategory/__Hidden__';
    var INCOME_CATEGORY = 'Category/__ImmediateIncome__';
    var DEFAULT_CURRENCY_FORMAT = '{"iso_code":"USD","example_format":"123,456.78","decimal_digits":2,"decimal_separator":".",' +
        '"symbol_first":true,"group_separator":",","currency_symbol":"$","display_symbol":true}';
    var DEFAULT_DATE_FORMAT = '{"format":"MM/DD/YYYY"}';

    function requireUser() {
        if (state.userId === null) {
            throw new Error('Could not find user');
        }
        return state.userId;
    }

    function thisMonth() {
        return new Date().toISOString().substring(0, 7) + '-01';
    }

    /**
     * Writes a new budget of the signed-in user: its Budgets, UserBudgets (owned) and knowledge rows, the internal
     * category groups (income and split, credit card payments, hidden), the groups and categories given
     * ([{name, subcategories: [names]}]), this month's rows and the onboarding's first step. Its version id.
     */
    function writeNewBudget(tx, name, currencyFormat, dateFormat, groups) {
        var userId = requireUser();
        var budgetVersionId = uuid.v4();
        var budgetId = uuid.v4();
        write(tx, 'INSERT INTO BudgetVersionKnowledge (budgetVersionId, schemaVersionOfKnowledge) VALUES (?, ?)',
            [budgetVersionId, BUDGET_VERSION_KNOWLEDGE_VERSION]);
        write(tx, 'INSERT INTO Budgets (budgetVersionId, budgetId, budgetName, currencyFormat, dateFormat) VALUES (?, ?, ?, ?, ?)',
            [budgetVersionId, budgetId, name, currencyFormat, dateFormat]);
        write(tx, 'INSERT INTO UserBudgets (entityId, userId, budgetId, budgetVersionId, budgetName, permissions, lastModifiedAt) ' +
            'VALUES (?, ?, ?, ?, ?, 1, ?)', [budgetVersionId + '/' + userId, userId, budgetId, budgetVersionId, name, Date.now()]);
        var internal = [[INTERNAL_GROUP, 'Internal Master Category', [['Inflow: Ready to Assign', INCOME_CATEGORY],
            ['Split', 'Category/__Split__']]], [DEBT_PAYMENT_GROUP, 'Credit Card Payments', []], [HIDDEN_GROUP, 'Hidden Categories', []]];
        internal.concat(groups.map(function (group) {
            return [null, group.name, group.subcategories.map(function (category) { return [category, null]; })];
        })).forEach(function (group, groupIndex) {
            var groupId = uuid.v4();
            write(tx, 'INSERT INTO MasterCategories (entityId, budgetVersionId, name, internalName, sortableIndex) VALUES (?, ?, ?, ?, ?)',
                [groupId, budgetVersionId, group[1], group[0], groupIndex]);
            group[2].forEach(function (category, index) {
                write(tx, 'INSERT INTO SubCategories (entityId, budgetVersionId, masterCategoryId, name, internalName, type, sortableIndex) ' +
                    'VALUES (?, ?, ?, ?, ?, ?, ?)', [uuid.v4(), budgetVersionId, groupId, category[0], category[1], STANDARD_CATEGORY_TYPE, index]);
            });
        });
        makeMonthRows(tx, budgetVersionId, thisMonth());
        storeBudgetSetting(tx, budgetVersionId, 'ftueStep', 'intro');
        return budgetVersionId;
    }

    /** A budget's name, currency and date formats (JSON): a new budget's (no id) or a stored one's. */
    function BudgetEditor(entityManager, budgetVersionId) {
        this.budgetVersionId = budgetVersionId || null;
        var stored = budgetVersionId ? inTransaction(function (tx) {
            return select(tx, 'SELECT budgetName, currencyFormat, dateFormat FROM Budgets WHERE budgetVersionId = ?', [budgetVersionId])[0];
        }) : null;
        this.name = stored ? stored.budgetName : '';
        this.currencyFormat = stored ? stored.currencyFormat : null;
        this.dateFormat = stored ? stored.dateFormat : null;
    }
    BudgetEditor.prototype.setBudgetName = function (name) { this.name = String(name || '').trim(); };
    BudgetEditor.prototype.setCurrencyFormat = function (format) { this.currencyFormat = format; };
    BudgetEditor.prototype.setDateFormat = function (format) { this.dateFormat = format; };
    /** The rules: a name, not one of the user's other budgets' names; a currency format and a date format, as JSON. */
    BudgetEditor.prototype.validateAll = function () {
        var editor = this;
        var errors = [];
        if (this.name === '') {
            errors.push(formError('budgetName', 'Name required', 'Give the budget a name.'));
        } else if (state.userId !== null && inTransaction(function (tx) {
            return select(tx, 'SELECT 1 FROM UserBudgets WHERE userId = ? AND isTombstone = 0 AND budgetName = ? COLLATE NOCASE ' +
                'AND budgetVersionId IS NOT ?', [state.userId, editor.name, editor.budgetVersionId]);
        }).length > 0) {
            errors.push(formError('budgetName', 'Name in use', 'You already have a budget named ' + this.name + '.'));
        }
        [['currencyFormat', 'Currency format', 'iso_code'], ['dateFormat', 'Date format', 'format']].forEach(function (field) {
            var parsed = null;
            try { parsed = JSON.parse(editor[field[0]]); } catch (e) { parsed = null; }
            if (parsed === null || typeof parsed !== 'object' || !parsed[field[2]]) {
                errors.push(formError(field[0], field[1] + ' required', 'Choose a ' + field[1].toLowerCase() + ' for the budget.'));
            }
        });
        return validationErrors(errors);
    };
    /** Writes a stored budget's name and formats, when they keep the rules. */
    BudgetEditor.prototype.saveChanges = function () {
        var errors = this.validateAll();
        if (errors.length === 0 && this.budgetVersionId !== null) {
            var editor = this;
            inTransaction(function (tx) {
                write(tx, 'UPDATE Budgets SET budgetName = ?, currencyFormat = ?, dateFormat = ? WHERE budgetVersionId = ?',
                    [editor.name, editor.currencyFormat, editor.dateFormat, editor.budgetVersionId]);
                write(tx, 'UPDATE UserBudgets SET budgetName = ? WHERE budgetVersionId = ?', [editor.name, editor.budgetVersionId]);
            });
        }
        return errors;
    };
    /** Creates the budget the editor describes (refused while a rule is broken); resolves with its version id. */
    BudgetEditor.prototype.createBudget = function () {
        var editor = this;
        return promised(function () {
            var errors = editor.validateAll();
            if (errors.length > 0) {
                throw new Error(errors.getItemAtIndex(0).message);
            }
            editor.budgetVersionId = inTransaction(function (tx) {
                return writeNewBudget(tx, editor.name, editor.currencyFormat, editor.dateFormat, []);
            });
            return editor.budgetVersionId;
        }).then(function (budgetVersionId) { return publishNewBudget(budgetVersionId); });
    };

    /** Creates a budget of that name and formats; its version id. */
    global.createNewBudget = function (budgetName, currencyFormat, dateFormat) {
        var editor = new BudgetEditor(null);
        editor.setBudgetName(budgetName);
        editor.setCurrencyFormat(currencyFormat);
        editor.setDateFormat(dateFormat);
        return editor.createBudget();
    };

    /** Deletes (tombstones) a budget of the signed-in user: its Budgets and UserBudgets rows; the active one is let go. */
    function deleteBudgetFiles(budgetVersionId) {
        requireUser();
        var found = inTransaction(function (tx) {
            var rows = select(tx, 'SELECT 1 FROM UserBudgets WHERE userId = ? AND budgetVersionId = ? AND isTombstone = 0',
                [state.userId, budgetVersionId]);
            if (rows.length > 0) {
                write(tx, 'UPDATE Budgets SET isTombstone = 1 WHERE budgetVersionId = ?', [budgetVersionId]);
                write(tx, 'UPDATE UserBudgets SET isTombstone = 1 WHERE budgetVersionId = ?', [budgetVersionId]);
            }
            return rows.length > 0;
        });
        if (!found) {
            throw new Error('Could not find budget ' + budgetVersionId);
        }
        if (state.activeBudgetVersionId === budgetVersionId) {
            state.activeBudgetVersionId = null;
        }
        return budgetVersionId;
    }

    function UserBudgetEditor(entityManager, budgetVersionId) {
        this.budgetVersionId = budgetVersionId;
    }
    UserBudgetEditor.prototype.deleteBudget = function () {
        var budgetVersionId = this.budgetVersionId;
        return promised(function () { return deleteBudgetFiles(budgetVersionId); }).then(publishDeletedBudget);
    };

    global.deleteBudget = function (budgetVersionId) {
        return new UserBudgetEditor(null, budgetVersionId).deleteBudget();
    };

    // -- onboarding: the tour a new budget runs (Settings 'ftueStep'; a budget without one has done it) --

    /**
     * The step the active budget's tour is at. The steps that wait on the budget's data end with it: adding
     * accounts once the budget has an open account, assigning once this month's money is all assigned.
     */
    function ftueStep(tx, budgetVersionId) {
        var step = budgetSetting(tx, budgetVersionId, 'ftueStep') || 'complete';
        var next = null;
        if (step === 'add_accounts' || step === 'new_budget_add_accounts') {
            next = select(tx, 'SELECT 1 FROM Accounts WHERE budgetVersionId = ? AND isTombstone = 0 AND isClosed = 0',
                [budgetVersionId]).length > 0 ? (step === 'add_accounts' ? 'assign' : 'complete') : null;
        }
        if (step === 'assign') {
            next = select(tx, 'SELECT 1 FROM MonthlyBudgets WHERE budgetVersionId = ? AND month = ? AND budgeted > 0 AND ' +
                'availableToBudget <= 0', [budgetVersionId, thisMonth()]).length > 0 ? 'outro' : null;
        }
        if (next !== null) {
            storeBudgetSetting(tx, budgetVersionId, 'ftueStep', next);
            return ftueStep(tx, budgetVersionId);
        }
        return step;
    }

    function moveFtue(manager, from, to) {
        inTransaction(function (tx) {
            var step = ftueStep(tx, manager.budgetVersionId);
            if (from.indexOf(step) >= 0) {
                storeBudgetSetting(tx, manager.budgetVersionId, 'ftueStep', to(step, tx));
            }
        });
    }

    BudgetManager.prototype.ftueStep = function () {
        var budgetVersionId = this.budgetVersionId;
        return inTransaction(function (tx) { return ftueStep(tx, budgetVersionId); });
    };
    /** After the intro: the user's first budget goes on to adding expenses (or accounts, when the wizard gave it categories). */
    BudgetManager.prototype.introClosed = function () {
        var viaWizard = this.loggedInUserRegisteredViaCategoryWizard();
        moveFtue(this, ['intro'], function (step, tx) {
            var budgets = select(tx, 'SELECT COUNT(*) AS count FROM UserBudgets WHERE userId = ? AND isTombstone = 0', [state.userId])[0].count;
            if (budgets > 1) {
                return 'new_budget_add_expenses';
            }
            return viaWizard ? 'add_accounts' : 'add_expenses';
        });
    };
    BudgetManager.prototype.expensesAdded = function () {
        moveFtue(this, ['add_expenses', 'new_budget_add_expenses'], function (step) {
            return step === 'add_expenses' ? 'add_accounts' : 'new_budget_add_accounts';
        });
    };
    BudgetManager.prototype.outroClosed = function () {
        moveFtue(this, ['outro'], function () { return 'complete'; });
    };
    BudgetManager.prototype.resetFTUE = function () {
        var budgetVersionId = this.budgetVersionId;
        inTransaction(function (tx) { storeBudgetSetting(tx, budgetVersionId, 'ftueStep', 'intro'); });
    };
    /** Whether the signed-in user's plan came from the category wizard (its answers are kept as the user's budget template). */
    BudgetManager.prototype.loggedInUserRegisteredViaCategoryWizard = function () {
        return inTransaction(function (tx) {
            return select(tx, 'SELECT 1 FROM Users WHERE entityId = ? AND budgetTemplate IS NOT NULL', [state.userId]).length > 0;
        });
    };

    // -- the category wizard: questions whose answers choose a starter plan's groups and categories --

    var SELF_REPORTED_SOURCE = ['android-self-reported-source-optional', 'android-self-reported-source-required'];

    /** The pages in order; an option's categories are {group: [category names]}. A page with flags shows only with one of them. */
    var WIZARD_PAGES = [
        { id: 'welcome', type: 'Interstitial', image: 'ynab_tree', header: 'Let us build your plan',
            body: 'Answer a few quick questions and you get a starter plan of categories. You can change every one of them later.',
            next: 'Get Started' },
        { id: 'how', type: 'Interstitial', image: 'letter_blocks', flags: ['mobile-experiment-how-does-ynab-work'],
            header: 'How it works', body: 'When money comes in, you give each dollar a job in a category, until none is left waiting.',
            next: 'Continue' },
        { id: 'home', type: 'SingleSelect', image: 'house', header: 'Where do you live?', skip: 'Skip', options: [
            ['rent', 'I rent', { Bills: ['Rent'] }], ['own', 'I own my home', { Bills: ['Mortgage', 'Home Maintenance'] }],
            ['family', 'With family or friends', {}]] },
        { id: 'household', type: 'MultiSelect', image: 'high_five', header: 'Who else shares your money?', skip: 'Just me', options: [
            ['partner', 'A partner', { 'Just for Fun': ['Date Night'] }], ['kids', 'Children', { Kids: ['Childcare', 'School'] }],
            ['pets', 'Pets', { Pets: ['Pet Food', 'Vet'] }]] },
        { id: 'bills', type: 'MultiSelect', image: 'mug', header: 'Which bills do you pay?', skip: 'None of these', options: [
            ['power', 'Electricity', { Bills: ['Electricity'] }], ['water', 'Water', { Bills: ['Water'] }],
            ['internet', 'Internet', { Bills: ['Internet'] }], ['phone', 'Phone', { Bills: ['Phone'] }],
            ['insurance', 'Insurance', { Bills: ['Insurance'] }], ['streaming', 'Streaming services', { Bills: ['Streaming'] }]] },
        { id: 'debt', type: 'MultiSelect', image: 'taxes', header: 'Are you paying off any loans?', skip: 'No loans', options: [
            ['student', 'Student loan', { Loans: ['Student Loan'] }], ['car', 'Car loan', { Loans: ['Car Loan'] }],
            ['medical', 'Medical bills', { Loans: ['Medical Debt'] }]] },
        { id: 'goals', type: 'MultiSelect', image: 'palm_tree', header: 'What are you saving for?', skip: 'Skip', options: [
            ['emergency', 'A rainy day', { Savings: ['Emergency Fund'] }], ['vacation', 'A vacation', { Savings: ['Vacation'] }],
            ['car', 'A new car', { Savings: ['New Car'] }], ['gifts', 'Gifts', { Savings: ['Gifts'] }]] },
        { id: 'fun', type: 'MultiSelect', image: 'rocket', header: 'What do you enjoy spending on?', skip: 'Skip', options: [
            ['dining', 'Eating out', { 'Just for Fun': ['Dining Out'] }], ['hobbies', 'Hobbies', { 'Just for Fun': ['Hobbies'] }],
            ['fitness', 'Fitness', { 'Just for Fun': ['Fitness'] }], ['fun', 'Going out', { 'Just for Fun': ['Entertainment'] }]] },
        { id: 'source', type: 'SingleSelect', image: 'popper', flags: SELF_REPORTED_SOURCE, header: 'How did you hear about us?',
            skip: 'Skip', skipFlag: 'android-self-reported-source-optional', options: [['friend', 'A friend', {}],
                ['podcast', 'A podcast', {}], ['search', 'A web search', {}], ['social', 'Social media', {}], ['other', 'Somewhere else', {}]] },
        { id: 'name', type: 'SingleField', image: 'plant', header: 'Name your plan', body: 'You can rename it any time.',
            label: 'Plan name', placeholder: 'My Plan', next: 'Continue' },
        { id: 'loading', type: 'Loading', image: 'loading', header: 'Putting your plan together', body: 'Choosing categories from your answers.' },
        { id: 'preview', type: 'Preview', image: 'glove', header: 'Here is your plan',
            body: 'These groups and categories come from your answers. Start over to answer again.', next: 'Use This Plan', restart: 'Start Over' }
    ];
    /** Every plan has these. */
    var WIZARD_BASE_CATEGORIES = { Bills: [], 'Everyday Spending': ['Groceries', 'Transportation', 'Household Items'] };

    /** The wizard's progress, one for the app's run: managers and pages the app creates read and move it. */
    var wizard = { pages: null, index: -1, answers: {}, flags: [], budget: null };

    function startWizard(flags) {
        wizard.flags = flags || [];
        wizard.budget = null;
        wizard.pages = WIZARD_PAGES.filter(function (page) {
            return !page.flags || page.flags.some(function (flag) { return wizard.flags.indexOf(flag) >= 0; });
        });
        wizard.index = 0;
        wizard.answers = {};
    }

    function wizardPage() {
        return wizard.pages !== null && wizard.index >= 0 && wizard.index < wizard.pages.length ? wizard.pages[wizard.index] : null;
    }

    /** The groups and categories the answers chose, in the pages' order: [{name, subcategories}]. */
    function wizardCategories() {
        var groups = {};
        var order = [];
        function add(chosen) {
            Object.keys(chosen).forEach(function (group) {
                if (!groups[group]) {
                    groups[group] = [];
                    order.push(group);
                }
                chosen[group].forEach(function (category) {
                    if (groups[group].indexOf(category) < 0) groups[group].push(category);
                });
            });
        }
        add(WIZARD_BASE_CATEGORIES);
        (wizard.pages || []).forEach(function (page) {
            (page.options || []).forEach(function (option) {
                if ((wizard.answers[page.id] || []).indexOf(option[0]) >= 0) add(option[2]);
            });
        });
        return order.filter(function (group) { return groups[group].length > 0; }).map(function (group) {
            return { name: group, subcategories: groups[group] };
        });
    }

    function wizardBudgetName() {
        return (wizard.answers.name || '').trim() || 'My Plan';
    }

    function CategorySetWizard(entityManager, preRegistrationFeatureFlags) {
        this.flags = preRegistrationFeatureFlags || [];
    }
    /** The answered pages so far: 0 on the first page. */
    CategorySetWizard.prototype.getPageNumber = function () { return Math.max(wizard.index, 0); };
    CategorySetWizard.prototype.getPageType = function () {
        if (wizard.pages === null || wizard.index < 0) return 'NotStarted';
        var page = wizardPage();
        return page === null ? 'Completed' : page.type;
    };

    function CategorySetWizardManager(entityManager, preRegistrationFeatureFlags) {
        this.flags = preRegistrationFeatureFlags || [];
        this.checked = [];
        this.text = null;
    }
    CategorySetWizardManager.prototype.setCheckedCheckboxValues = function (values) { this.checked = values || []; };
    CategorySetWizardManager.prototype.setTextInput = function (text) { this.text = text; };
    /** Starts the wizard (not started yet) or takes the page's answer and moves on; the preview's submit ends it. */
    CategorySetWizardManager.prototype.submit = function () {
        var page = wizardPage();
        if (wizard.pages === null || wizard.index < 0) {
            startWizard(this.flags);
            return;
        }
        if (page === null) return;
        if (page.type === 'SingleSelect' || page.type === 'MultiSelect') {
            var values = page.options.map(function (option) { return option[0]; });
            wizard.answers[page.id] = this.checked.filter(function (value) { return values.indexOf(value) >= 0; })
                .slice(0, page.type === 'SingleSelect' ? 1 : values.length);
        } else if (page.type === 'SingleField') {
            wizard.answers[page.id] = String(this.text || '').trim().substring(0, MAX_NAME_LENGTH);
        }
        wizard.index++;
    };
    /** Leaves the page unanswered and moves on. */
    CategorySetWizardManager.prototype.skipPage = function () {
        var page = wizardPage();
        if (page !== null) {
            delete wizard.answers[page.id];
            wizard.index++;
        }
    };
    /** One page back (over the loading page); back from the first page the wizard is not started. */
    CategorySetWizardManager.prototype.goBack = function () {
        if (wizard.pages === null) return;
        wizard.index--;
        if (wizardPage() !== null && wizardPage().type === 'Loading') wizard.index--;
    };
    /** Back to the first page, the answers forgotten. */
    CategorySetWizardManager.prototype.restart = function () {
        startWizard(this.flags);
    };
    /** Answers every question with its first choice and names the plan: the wizard stands at its end. */
    CategorySetWizardManager.prototype.fillForDevelopment = function () {
        if (wizard.pages === null || wizard.index < 0) startWizard(this.flags);
        wizard.pages.forEach(function (page) {
            if (page.options) wizard.answers[page.id] = [page.options[0][0]];
        });
        wizard.answers.name = wizardBudgetName();
        wizard.index = wizard.pages.length;
    };
    /**
     * Creates the signed-in user's plan from the answers: exactly the groups and categories the preview lists. The
     * answers are kept as the user's budget template (and where they heard of the app); a second call gives the same
     * budget. Resolves with its version id.
     */
    CategorySetWizardManager.prototype.createCustomBudget = function () {
        return promised(function () {
            var userId = requireUser();
            if (wizard.budget && wizard.budget.userId === userId) {
                return wizard.budget.budgetVersionId;
            }
            var groups = wizardCategories();
            var budgetVersionId = inTransaction(function (tx) {
                write(tx, 'UPDATE Users SET budgetTemplate = ?, selfReportedSource = COALESCE(?, selfReportedSource) WHERE entityId = ?',
                    [JSON.stringify(groups), (wizard.answers.source || [])[0] || null, state.userId]);
                return writeNewBudget(tx, wizardBudgetName(), DEFAULT_CURRENCY_FORMAT, DEFAULT_DATE_FORMAT, groups);
            });
            wizard.budget = { userId: userId, budgetVersionId: budgetVersionId };
            return budgetVersionId;
        }).then(publishNewBudget);
    };

    function wizardPageData(type) {
        var page = wizardPage();
        if (page === null || page.type !== type) {
            throw new Error('The category wizard is not on a ' + type + ' page');
        }
        var questions = wizard.pages.filter(function (each) { return each.type !== 'Loading' && each.type !== 'Preview'; }).length;
        var data = {
            progressIndicatorFillPercent: Math.min(100, Math.round(100 * (wizard.index + 1) / questions)),
            imageName: page.image, header: page.header, body: page.body || null, nextButtonText: page.next || 'Next'
        };
        if (page.options) {
            var answer = wizard.answers[page.id] || [];
            data.checkboxes = page.options.map(function (option) {
                return { value: option[0], label: option[1], checked: answer.indexOf(option[0]) >= 0, enabled: true };
            });
            data.skipButtonText = page.skipFlag && wizard.flags.indexOf(page.skipFlag) < 0 ? null : page.skip;
        }
        return data;
    }

    function WizardPage(type, extend) {
        function Page(entityManager) { }
        Page.prototype.getPageData = function () { return extend(wizardPageData(type)); };
        return Page;
    }
    var WIZARD_PAGE_CLASSES = {
        InterstitialPage: WizardPage('Interstitial', function (data) { return data; }),
        MultiSelectPage: WizardPage('MultiSelect', function (data) { return data; }),
        SingleSelectPage: WizardPage('SingleSelect', function (data) { return data; }),
        SingleFieldPage: WizardPage('SingleField', function (data) {
            data.fieldValue = wizard.answers.name || null;
            data.fieldPlaceholder = wizardPage().placeholder;
            data.fieldLabel = wizardPage().label;
            data.fieldMaxLength = MAX_NAME_LENGTH;
            return data;
        }),
        LoadingPage: WizardPage('Loading', function (data) {
            return { timeoutMillis: 1500, imageName: data.imageName, header: data.header, body: data.body };
        }),
        PreviewPage: WizardPage('Preview', function (data) {
            return {
                budgetName: wizardBudgetName(), imageName: data.imageName, header: data.header, body: data.body,
                categories: wizardCategories(), restartButtonText: wizardPage().restart, nextButtonText: data.nextButtonText
            };
        })
    };

    /** Whether the signed-in user still has to make a plan: no budget yet. */
    global.showCategoryWizardAfterLogin = function () {
        return promised(function () {
            var userId = requireUser();
            return inTransaction(function (tx) {
                return select(tx, 'SELECT 1 FROM UserBudgets WHERE userId = ? AND isTombstone = 0', [userId]).length === 0;
            });
        });
    };

    global.didUserCompleteCategoryWizard = function () {
        return promised(function () {
            requireUser();
            return BudgetManager.prototype.loggedInUserRegisteredViaCategoryWizard();
        });
    };

    // -- calculations --

    /** Works out an account's cleared and uncleared balances from its transactions. */
    function recalculateAccounts(tx, budgetVersionId, accountIds) {
        accountIds.forEach(function (accountId) {
            write(tx, 'UPDATE Accounts SET ' +
                "clearedBalance = (SELECT COALESCE(SUM(amount), 0) FROM Transactions T WHERE accountId = ?1 AND isTombstone = 0 AND " + NOT_MATCHED_IMPORT + " AND COALESCE(cleared, 'Uncleared') != 'Uncleared'), " +
                "unclearedBalance = (SELECT COALESCE(SUM(amount), 0) FROM Transactions T WHERE accountId = ?1 AND isTombstone = 0 AND " + NOT_MATCHED_IMPORT + " AND COALESCE(cleared, 'Uncleared') = 'Uncleared') " +
                'WHERE entityId = ?1 AND budgetVersionId = ?2', [accountId, budgetVersionId]);
        });
    }

    /** Works the active budget's figures out again from its data: every account's balances and every month. */
    global.performFullCalculations = function () {
        return promised(function () {
            var budgetVersionId = requireActiveBudget();
            inTransaction(function (tx) {
                recalculateAccounts(tx, budgetVersionId, select(tx, 'SELECT entityId FROM Accounts WHERE budgetVersionId = ?',
                    [budgetVersionId]).map(function (row) { return row.entityId; }));
                queueAllMonths(tx, budgetVersionId);
            });
            return global.performPendingCalculations();
        });
    };

    // -- the test harness (V8SharedLibrary.executeTestPrep): a test script's fixtures for a newly registered user --

    var ON_BUDGET_TYPES = ['Checking', 'Savings', 'CreditCard', 'Cash', 'LineOfCredit'];

    /** What a test script may set up for the user testFixturesSetup registered, in the user's active budget. */
    function MobileTestPrepManager(entityManager) { }
    MobileTestPrepManager.prototype.skipFtue = function () {
        var budgetVersionId = requireActiveBudget();
        inTransaction(function (tx) { storeBudgetSetting(tx, budgetVersionId, 'ftueStep', 'complete'); });
    };
    /** A budget of that name holding the category set's groups and categories (JSON [{name, subcategories}]), made the active one. */
    MobileTestPrepManager.prototype.createBudget = function (budgetName, jsonCategorySet) {
        return promised(function () {
            return inTransaction(function (tx) {
                return writeNewBudget(tx, budgetName, DEFAULT_CURRENCY_FORMAT, DEFAULT_DATE_FORMAT, JSON.parse(jsonCategorySet || '[]'));
            });
        }).then(publishNewBudget).then(function (budgetVersionId) {
            state.activeBudgetVersionId = budgetVersionId;
            return budgetVersionId;
        });
    };
    MobileTestPrepManager.prototype.enableFeatureFlags = function (flags) {
        return promised(function () {
            var userId = requireUser();
            inTransaction(function (tx) {
                var stored = select(tx, 'SELECT featureFlags FROM Users WHERE entityId = ?', [userId])[0];
                var all = JSON.parse((stored && stored.featureFlags) || '[]');
                flags.forEach(function (flag) { if (all.indexOf(flag) < 0) all.push(flag); });
                write(tx, 'UPDATE Users SET featureFlags = ? WHERE entityId = ?', [JSON.stringify(all), userId]);
            });
        });
    };
    /** An account of the active budget; its balance is a starting balance transaction (income for a budget account). */
    MobileTestPrepManager.prototype.createAccount = function (accountName, accountType, balance, debtInterestRate, debtMinimumPayment,
        debtPairedCategory, isClosed, sortIndex) {
        return promised(function () {
            var budgetVersionId = requireActiveBudget();
            return inTransaction(function (tx) {
                return writeNewAccount(tx, budgetVersionId, accountName, accountType, balance, isClosed, sortIndex);
            });
        });
    };

    /** Writes an account, its starting balance transaction (dated today, cleared) and queues its month. Its id. */
    function writeNewAccount(tx, budgetVersionId, name, type, balance, isClosed, sortIndex) {
        var accountId = uuid.v4();
        var onBudget = ON_BUDGET_TYPES.indexOf(type) >= 0;
        write(tx, 'INSERT INTO Accounts (entityId, budgetVersionId, accountName, accountType, onBudget, isClosed, sortableIndex, ' +
            'clearedBalance) VALUES (?, ?, ?, ?, ?, ?, ?, ?)', [accountId, budgetVersionId, name, type, onBudget ? 1 : 0,
            isClosed ? 1 : 0, sortIndex || 0, balance]);
        var payee = select(tx, "SELECT entityId FROM Payees WHERE budgetVersionId = ? AND name = 'Starting Balance' AND isTombstone = 0",
            [budgetVersionId]);
        var payeeId = payee.length > 0 ? payee[0].entityId : uuid.v4();
        if (payee.length === 0) {
            write(tx, "INSERT INTO Payees (entityId, budgetVersionId, name) VALUES (?, ?, 'Starting Balance')", [payeeId, budgetVersionId]);
        }
        var income = onBudget ? select(tx, 'SELECT entityId FROM SubCategories WHERE budgetVersionId = ? AND internalName = ?',
            [budgetVersionId, INCOME_CATEGORY]) : [];
        var today = Date.UTC(new Date().getUTCFullYear(), new Date().getUTCMonth(), new Date().getUTCDate());
        write(tx, "INSERT INTO Transactions (entityId, budgetVersionId, accountId, payeeId, subCategoryId, date, amount, cleared, accepted) " +
            "VALUES (?, ?, ?, ?, ?, ?, ?, 'Cleared', 1)", [uuid.v4(), budgetVersionId, accountId, payeeId,
            income.length > 0 ? income[0].entityId : null, today, balance]);
        queueFromDate(tx, budgetVersionId, today);
        return accountId;
    }

    /**
     * Registers a new test user and signs them in; a test script run before may define testFixtures(prepManager), whose
     * result (or its promise's) is the budget to open. Resolves with {email, id, sessionToken, activeBudgetVersionId}.
     */
    global.testFixturesSetup = function () {
        return registerTestUser().then(function (user) {
            var fixtures = typeof global.testFixtures === 'function' ? global.testFixtures(new MobileTestPrepManager(null)) : null;
            return Promise.resolve(fixtures).then(function (budgetVersionId) {
                user.activeBudgetVersionId = budgetVersionId || null;
                return user;
            });
        });
    };

    expose('baseManagers', {
        FlagNamesManager: FlagNamesManager, BudgetEditor: BudgetEditor, UserBudgetEditor: UserBudgetEditor,
        CategorySetWizardManager: CategorySetWizardManager
    });
    expose('baseViewModelsCategorySetWizard', WIZARD_PAGE_CLASSES);
    expose('baseViewModelsCategorySetWizard', { CategorySetWizard: CategorySetWizard });
    expose('managers', { MobileTestPrepManager: MobileTestPrepManager });

    // -- syncing a budget with the server: the rows changed on each side since the last sync (the knowledge columns) --

    /** A budget's tables a sync sends and takes (MonthlyBudgets and the calculation tables are worked out on each device). */
    var SYNC_TABLES = ['Budgets', 'Settings', 'Accounts', 'AccountMappings', 'MasterCategories', 'SubCategories',
        'MonthlySubCategoryBudgets', 'Payees', 'PayeeLocations', 'PayeeRenameConditions', 'Transactions', 'SubTransactions',
        'ScheduledTransactions', 'ScheduledSubTransactions', 'MoneyMovementGroups', 'MoneyMovements'];
    /** Columns the calculations write: a change to them alone is no change to send. A category's month sends only what is entered. */
    var CALCULATED_COLUMNS = ['deviceKnowledge', 'clearedBalance', 'unclearedBalance', 'transactionCount', 'infoCount', 'warningCount',
        'upcomingInstances'];
    var ENTERED_MONTH_COLUMNS = ['budgetVersionId', 'monthlyBudgetId', 'month', 'subCategoryId', 'budgeted', 'goalSnoozedAt', 'isTombstone'];
    var TAKING = "NOT EXISTS (SELECT 1 FROM GlobalSettings WHERE settingName = 'takingServerChanges')";

    /** Runs work with the stamping triggers off: what it writes counts as the server's change, which no sync sends back. */
    function asServerChange(tx, work) {
        write(tx, "INSERT OR REPLACE INTO GlobalSettings (settingName, settingValue) VALUES ('takingServerChanges', '1')");
        work();
        write(tx, "DELETE FROM GlobalSettings WHERE settingName = 'takingServerChanges'");
    }

    function keyColumns(tx, table) {
        return select(tx, 'PRAGMA table_info(' + table + ')').filter(function (column) { return column.pk > 0; })
            .sort(function (a, b) { return a.pk - b.pk; }).map(function (column) { return column.name; });
    }

    /**
     * Triggers that stamp each row written on this device (not taken from the server) with the budget's next device
     * knowledge: a new row, or a change to a column that is entered rather than calculated. An empty month row of a
     * category (made for every month on every device) is no change; nor is a Budgets row of a budget not on the device.
     */
    function createSyncTriggers(tx) {
        SYNC_TABLES.forEach(function (table) {
            var columns = select(tx, 'PRAGMA table_info(' + table + ')').map(function (column) { return column.name; });
            var tracked = columns.filter(function (name) {
                return table === 'MonthlySubCategoryBudgets' ? ENTERED_MONTH_COLUMNS.indexOf(name) >= 0 : CALCULATED_COLUMNS.indexOf(name) < 0;
            });
            var here = table === 'Budgets' ? ' AND EXISTS (SELECT 1 FROM BudgetVersionKnowledge WHERE budgetVersionId = NEW.budgetVersionId)' : '';
            // (no INSERT OR IGNORE: an upsert's ON CONFLICT would stand in for the trigger's IGNORE)
            var stamp = (table === 'Budgets' ? '' : 'INSERT INTO BudgetVersionKnowledge (budgetVersionId, schemaVersionOfKnowledge) ' +
                'SELECT NEW.budgetVersionId, ' + BUDGET_VERSION_KNOWLEDGE_VERSION + ' WHERE NOT EXISTS (SELECT 1 FROM ' +
                'BudgetVersionKnowledge WHERE budgetVersionId = NEW.budgetVersionId); ') +
                'UPDATE BudgetVersionKnowledge SET deviceKnowledge = deviceKnowledge + 1 WHERE budgetVersionId = NEW.budgetVersionId; ' +
                'UPDATE ' + table + ' SET deviceKnowledge = (SELECT deviceKnowledge FROM BudgetVersionKnowledge WHERE budgetVersionId = ' +
                'NEW.budgetVersionId) WHERE ' + keyColumns(tx, table).map(function (key) { return key + ' = NEW.' + key; }).join(' AND ') + '; ';
            write(tx, 'CREATE TRIGGER IF NOT EXISTS ' + table + 'InsertedHere AFTER INSERT ON ' + table + ' WHEN ' + TAKING + here +
                (table === 'MonthlySubCategoryBudgets' ? ' AND (NEW.budgeted != 0 OR NEW.goalSnoozedAt IS NOT NULL)' : '') +
                ' BEGIN ' + stamp + 'END');
            write(tx, 'CREATE TRIGGER IF NOT EXISTS ' + table + 'ChangedHere AFTER UPDATE ON ' + table + ' WHEN ' + TAKING + here + ' AND (' +
                tracked.map(function (name) { return 'OLD.' + name + ' IS NOT NEW.' + name; }).join(' OR ') + ') BEGIN ' + stamp + 'END');
        });
    }

    function knowledgeOf(tx, budgetVersionId) {
        write(tx, 'INSERT OR IGNORE INTO BudgetVersionKnowledge (budgetVersionId, schemaVersionOfKnowledge) VALUES (?, ?)',
            [budgetVersionId, BUDGET_VERSION_KNOWLEDGE_VERSION]);
        return select(tx, 'SELECT * FROM BudgetVersionKnowledge WHERE budgetVersionId = ?', [budgetVersionId])[0];
    }

    /**
     * Sends the budget's rows changed on this device since the server last took them and takes the rows changed on the
     * server since this device last saw it; resolves with whether it took any. Suspended, it leaves the server alone.
     */
    function syncBudget(budgetVersionId) {
        if (state.userId === null) {
            return Promise.reject(new Error('User should be logged in before attempting a sync'));
        }
        if (state.syncSuspended) {
            return Promise.resolve(false);
        }
        var sent = inTransaction(function (tx) {
            var knowledge = knowledgeOf(tx, budgetVersionId);
            var changes = {};
            var keys = {};
            SYNC_TABLES.forEach(function (table) {
                var rows = select(tx, 'SELECT * FROM ' + table + ' WHERE budgetVersionId = ? AND deviceKnowledge > ?',
                    [budgetVersionId, knowledge.serverKnowledgeOfDevice]);
                if (rows.length > 0) {
                    rows.forEach(function (row) { delete row.deviceKnowledge; });
                    changes[table] = rows;
                    keys[table] = keyColumns(tx, table);
                }
            });
            var device = select(tx, "SELECT settingValue FROM GlobalSettings WHERE settingName = 'deviceId'")[0].settingValue;
            return { knowledge: knowledge, changes: changes, keys: keys, deviceId: device };
        });
        return serverCall('syncBudgetData', {
            budget_version_id: budgetVersionId, device_id: sent.deviceId, device_knowledge: sent.knowledge.deviceKnowledge,
            server_knowledge_of_device: sent.knowledge.serverKnowledgeOfDevice,
            device_knowledge_of_server: sent.knowledge.deviceKnowledgeOfServer, changes: sent.changes, keys: sent.keys
        }).then(function (answer) { return takeServerChanges(budgetVersionId, sent, answer); });
    }

    /**
     * Writes the server's rows (a row changed here since the changes were sent stays as it is here), then works out
     * what they change: the balances of the accounts they touch, each month's rows, every month's figures.
     */
    function takeServerChanges(budgetVersionId, sent, answer) {
        return inTransaction(function (tx) {
            var accounts = {};
            var taken = 0;
            asServerChange(tx, function () {
                Object.keys(answer.changes || {}).filter(function (table) { return SYNC_TABLES.indexOf(table) >= 0; }).forEach(function (table) {
                    var columns = select(tx, 'PRAGMA table_info(' + table + ')').map(function (column) { return column.name; });
                    var keys = keyColumns(tx, table);
                    answer.changes[table].forEach(function (row) {
                        var local = select(tx, 'SELECT * FROM ' + table + ' WHERE ' + keys.map(function (key) { return key + ' = ?'; }).join(' AND '),
                            keys.map(function (key) { return row[key]; }))[0];
                        if (local && local.deviceKnowledge > sent.knowledge.deviceKnowledge) {
                            return;
                        }
                        [row, local || {}].forEach(function (each) {
                            if (table === 'Transactions' && each.accountId) accounts[each.accountId] = true;
                        });
                        if (table === 'Accounts') accounts[row.entityId] = true;
                        var names = columns.filter(function (name) { return name !== 'deviceKnowledge' && row[name] !== undefined; });
                        write(tx, 'INSERT OR REPLACE INTO ' + table + ' (' + names.join(', ') + ', deviceKnowledge) VALUES (' +
                            names.map(function () { return '?'; }).join(', ') + ', 0)', names.map(function (name) { return sqlValue(row[name]); }));
                        taken++;
                    });
                });
            });
            if (taken > 0) {
                recalculateAccounts(tx, budgetVersionId, Object.keys(accounts));
                select(tx, 'SELECT month FROM MonthlySubCategoryBudgets WHERE budgetVersionId = ? UNION SELECT month FROM MonthlyBudgets ' +
                    'WHERE budgetVersionId = ?', [budgetVersionId, budgetVersionId]).forEach(function (row) {
                    makeMonthRows(tx, budgetVersionId, row.month);
                });
                queueAllMonths(tx, budgetVersionId);
            }
            write(tx, 'UPDATE BudgetVersionKnowledge SET deviceKnowledgeOfServer = ?, serverKnowledgeOfDevice = ? WHERE budgetVersionId = ?',
                [answer.server_knowledge, sent.knowledge.deviceKnowledge, budgetVersionId]);
            return taken > 0;
        });
    }

    /** Syncs the active budget. */
    global.syncBudgetData = function () {
        return promised(requireActiveBudget).then(syncBudget);
    };

    /** A budget this device has not got yet (the catalog lists it) is downloaded whole before it opens. */
    function downloadIfNotHere(budgetVersionId) {
        var here = inTransaction(function (tx) {
            return select(tx, 'SELECT 1 FROM SubCategories WHERE budgetVersionId = ?', [budgetVersionId]).length > 0;
        });
        return here || state.userId === null ? Promise.resolve(false) : syncBudget(budgetVersionId);
    }

    /**
     * Downloads the budget again as the server has it: its rows and knowledge on this device are dropped first (changes
     * not sent are lost; the app has backed the database up). It becomes the active budget.
     */
    global.resetBudget = function (budgetVersionId) {
        return promised(function () {
            requireUser();
            inTransaction(function (tx) {
                SYNC_TABLES.filter(function (table) { return table !== 'Budgets'; }).concat(['MonthlyBudgets', 'AccountMonthlyCalculations',
                    'CalculationQueue', 'CalculationTransactions', 'BudgetVersionKnowledge']).forEach(function (table) {
                    write(tx, 'DELETE FROM ' + table + ' WHERE budgetVersionId = ?', [budgetVersionId]);
                });
                write(tx, 'UPDATE Budgets SET deviceKnowledge = 0 WHERE budgetVersionId = ?', [budgetVersionId]);
            });
            state.activeBudgetVersionId = null;
            return budgetVersionId;
        }).then(syncBudget).then(function () { return global.setActiveBudget(budgetVersionId); });
    };

    /** Sends a budget the signed-in user made here; when the server can't be reached it goes with a later sync. */
    function publishNewBudget(budgetVersionId) {
        return syncBudget(budgetVersionId).then(null, function (error) {
            console.warn('The new budget waits for the next sync: ' + (error && error.message));
        }).then(function () { return budgetVersionId; });
    }

    /** Sends a deletion (the budget's Budgets row, tombstoned); when the server can't be reached it goes with a later sync. */
    function publishDeletedBudget(budgetVersionId) {
        return syncBudget(budgetVersionId).then(null, function (error) {
            console.warn('The deletion waits for the next sync: ' + (error && error.message));
        }).then(function () { });
    }

    // -- suspending the server syncs (a sync then leaves the server alone and resolves with no changes) --

    global.suspendSyncingWithServer = function () {
        return promised(function () { state.syncSuspended = true; });
    };

    global.resumeSyncingWithServer = function () {
        return promised(function () { state.syncSuspended = false; });
    };

    function MobileServerSyncController(entityManager) { }
    MobileServerSyncController.prototype.isSyncingWithServerSuspended = function () { return state.syncSuspended === true; };
    MobileServerSyncController.prototype.suspendSyncingWithServer = function () { state.syncSuspended = true; };
    MobileServerSyncController.prototype.resumeSyncingWithServer = function () { state.syncSuspended = false; };

    // -- fresh start: the active budget starts over as a new version --

    /** Whether the signed-in user owns the active budget (only an owner starts it over). */
    global.canLoggedInUserFreshStartActiveBudget = function () {
        return promised(function () {
            var budgetVersionId = requireActiveBudget();
            return inTransaction(function (tx) {
                return select(tx, 'SELECT 1 FROM UserBudgets WHERE userId = ? AND budgetVersionId = ? AND permissions = 1 AND isTombstone = 0',
                    [requireUser(), budgetVersionId]).length > 0;
            });
        });
    };

    /**
     * Starts the active budget over: a new budget (of the same name and formats) with its groups, categories and
     * accounts, each account's balance its starting balance; the old one is kept, renamed as archived. Both are sent
     * to the server. Resolves with the new version's id.
     */
    global.doFreshStart = function () {
        var old = null;
        return promised(function () {
            old = requireActiveBudget();
            return inTransaction(function (tx) {
                var budget = select(tx, 'SELECT * FROM Budgets WHERE budgetVersionId = ?', [old])[0];
                var groups = select(tx, 'SELECT entityId, name FROM MasterCategories WHERE budgetVersionId = ? AND isTombstone = 0 AND ' +
                    'internalName IS NULL ORDER BY sortableIndex', [old]).map(function (group) {
                    return { name: group.name, subcategories: select(tx, 'SELECT name FROM SubCategories WHERE masterCategoryId = ? AND ' +
                        'isTombstone = 0 ORDER BY sortableIndex', [group.entityId]).map(function (category) { return category.name; }) };
                });
                var budgetVersionId = writeNewBudget(tx, budget.budgetName, budget.currencyFormat, budget.dateFormat, groups);
                storeBudgetSetting(tx, budgetVersionId, 'ftueStep', 'complete');
                select(tx, 'SELECT * FROM Accounts WHERE budgetVersionId = ? AND isTombstone = 0 ORDER BY sortableIndex', [old]).forEach(function (account) {
                    writeNewAccount(tx, budgetVersionId, account.accountName, account.accountType,
                        account.clearedBalance + account.unclearedBalance, account.isClosed, account.sortableIndex);
                });
                var archived = budget.budgetName + ' (Archived ' + new Date().toISOString().substring(0, 10) + ')';
                write(tx, 'UPDATE Budgets SET budgetName = ? WHERE budgetVersionId = ?', [archived, old]);
                write(tx, 'UPDATE UserBudgets SET budgetName = ? WHERE budgetVersionId = ?', [archived, old]);
                return budgetVersionId;
            });
        }).then(function (budgetVersionId) {
            return syncBudget(old).then(function () { return publishNewBudget(budgetVersionId); });
        });
    };

    expose('managers', { MobileServerSyncController: MobileServerSyncController });

    // -- the test harness's user --

    /** Registers a new user with the server for the test harness (a random password) and signs them in. */
    function registerTestUser() {
        var email = 'test-' + uuid.v4().substring(0, 8) + '@example.com';
        return global.registerNewUserAndLogin(email, uuid.v4(), '', '', '', {}, [], 'email', '', '', '').then(function (login) {
            return { email: email, id: login.userId, sessionToken: login.sessionToken };
        });
    }

    // ---- budget-tab: assign mode, edit mode, focused views, cards, money moves ----

    /** A view-state model the app reads by its type and identifier; getState gives state() as it stands. */
    function StateModel(type, identifier, state, methods) {
        this.type = type;
        this.identifier = identifier;
        this.state = state;
        var model = this;
        Object.keys(methods || {}).forEach(function (name) { model[name] = methods[name]; });
    }
    StateModel.prototype.getState = function () {
        var state = this.state();
        state.type = this.type;
        state.identifier = this.identifier;
        return state;
    };

    /** A button (ButtonViewStateModel) with its cancelling or destructive look. */
    function textButton(identifier, title, action, onPress, look) {
        var model = new ButtonViewStateModel(identifier, title, '', action, onPress || function () { });
        model.state.isDestructive = look === 'destructive';
        model.state.isForCancellation = look === 'cancel';
        return model;
    }

    /** A dialog (Alert) or a sheet (ActionSheet) or a card (AlertCard) of buttons: pressing one runs it. */
    function buttonsModel(type, identifier, fields, buttons) {
        return new StateModel(type, identifier, function () {
            var state = {};
            Object.keys(fields).forEach(function (name) { state[name] = fields[name]; });
            state.buttons = buttons.map(function (button) { return button.getState(); });
            return state;
        }, {
            buttons: buttons,
            buttonPressed: function (buttonIdentifier) {
                buttons.filter(function (button) { return button.identifier === buttonIdentifier; })
                    .forEach(function (button) { button.pressed(); });
            },
            dismiss: function () { },
            getViewStateModelForIdentifier: function (id) { return modelIn(buttons, id); }
        });
    }

    function modelIn(models, identifier) {
        return models.filter(function (model) { return model && model.identifier === identifier; })[0] || null;
    }

    function currencyFormat(tx, budgetVersionId) {
        return JSON.parse(select(tx, 'SELECT currencyFormat FROM Budgets WHERE budgetVersionId = ?', [budgetVersionId])[0].currencyFormat);
    }

    /** Runs the months queued for calculating now, so a screen that reads them next sees the new figures. */
    function calculateNow() {
        global.performPendingCalculations();
    }

    function nameErrors(code, name) {
        var texts = {
            InvalidMasterCategoryName: ['Name required', 'A category group needs a name.'],
            InvalidSubCategoryName: ['Name required', 'A category needs a name.'],
            DuplicatedMasterCategoryName: ['Name in use', 'Another category group is named ' + name + '.'],
            DuplicatedSubCategoryNameInGroup: ['Name in use', 'Another category in this group is named ' + name + '.'],
            InvalidCreditCardPaymentMasterCategory: ['Not allowed', 'Credit card payment categories come from their accounts.'],
            InvalidHiddenMasterCategory: ['Group hidden', 'Show the group before adding categories to it.'],
            MasterCategoryForNewSubCategoryNotFound: ['Group not found', 'This category group no longer exists.']
        }[code] || ['Not saved', code];
        return validationErrors(code ? [validationMessage(code, texts[0], texts[1])] : []);
    }

    // -- names and deleting: the checks behind edit mode and the category editors --

    /** The reason the categories (or groups) cannot be deleted, or null: internal ones and credit card payments stay. */
    function deleteError(tx, table, ids) {
        var kept = ids.length === 0 ? [] : select(tx, 'SELECT name FROM ' + table + ' WHERE entityId IN (' + placeholders(ids) + ') AND ' +
            (table === 'SubCategories' ? "(internalName IS NOT NULL OR type = 'DBT')" : 'internalName IS NOT NULL'), ids);
        return kept.length === 0 ? null : validationMessage('CannotDelete', 'Cannot delete',
            kept[0].name + (table === 'SubCategories' ? ' is a category the budget needs.' : ' is a group the budget needs.'));
    }

    /** A group name that is not blank and that no other group of the budget has; the error code, or null. */
    function groupNameError(tx, budgetVersionId, groupId, name) {
        if (String(name || '').trim() === '') return 'InvalidMasterCategoryName';
        return select(tx, 'SELECT 1 FROM MasterCategories WHERE budgetVersionId = ? AND entityId != ? AND isTombstone = 0 AND ' +
            'name = ? COLLATE NOCASE', [budgetVersionId, groupId || '', String(name).trim()]).length > 0 ? 'DuplicatedMasterCategoryName' : null;
    }

    /** A category name that is not blank and that no other category of its group has; the error code, or null. */
    function categoryNameError(tx, groupId, categoryId, name) {
        if (String(name || '').trim() === '') return 'InvalidSubCategoryName';
        return select(tx, 'SELECT 1 FROM SubCategories WHERE masterCategoryId = ? AND entityId != ? AND isTombstone = 0 AND ' +
            'name = ? COLLATE NOCASE', [groupId, categoryId || '', String(name).trim()]).length > 0 ? 'DuplicatedSubCategoryNameInGroup' : null;
    }

    MasterCategoryEditor.prototype.getMasterCategoryId = function () { return this.masterCategoryId; };
    MasterCategoryEditor.prototype.rename = function (name) { this.newName = String(name || '').trim(); };
    MasterCategoryEditor.prototype.validateAll = function () {
        var editor = this;
        var code = this.newName === undefined ? null : inTransaction(function (tx) {
            return groupNameError(tx, editor.budgetVersionId, editor.masterCategoryId, editor.newName);
        });
        return nameErrors(code, this.newName);
    };
    MasterCategoryEditor.prototype.saveChanges = function () {
        var errors = this.validateAll();
        var editor = this;
        if (errors.length === 0 && this.newName !== undefined) {
            inTransaction(function (tx) {
                write(tx, 'UPDATE MasterCategories SET name = ? WHERE entityId = ?', [editor.newName, editor.masterCategoryId]);
            });
        }
        return errors;
    };
    MasterCategoryEditor.prototype.validateDelete = function () {
        var id = this.masterCategoryId;
        return validationErrors([inTransaction(function (tx) { return deleteError(tx, 'MasterCategories', [id]); })].filter(Boolean));
    };
    /** The group's categories' transactions go to the category given; the group and its categories are deleted. */
    MasterCategoryEditor.prototype.recategorizeTransactionsAndDelete = function (newSubCategoryId) {
        var bulk = new BulkCategoryEditor();
        bulk.addMasterCategoryIds([this.masterCategoryId]);
        bulk.recategorizeTransactionsMoveBudgetingAndDelete(newSubCategoryId, { transactions: true, remove: true });
    };
    MasterCategoryEditor.prototype.recategorizeTransactionsMoveBudgetingAndDelete = function (newSubCategoryId) {
        var bulk = new BulkCategoryEditor();
        bulk.addMasterCategoryIds([this.masterCategoryId]);
        bulk.recategorizeTransactionsMoveBudgetingAndDelete(newSubCategoryId);
    };

    function categoryBulk(editor) {
        var bulk = new BulkCategoryEditor();
        bulk.addSubCategoryIds([editor.subCategoryId]);
        return bulk;
    }
    SubCategoryEditor.prototype.setMasterCategoryIdAndName = function (masterCategoryId, name) {
        this.masterCategoryId = masterCategoryId;
        this.changes.name = String(name || '').trim();
    };
    SubCategoryEditor.prototype.validateAll = function () {
        var editor = this;
        var code = this.changes.name === undefined ? null : inTransaction(function (tx) {
            var group = editor.masterCategoryId || (select(tx, 'SELECT masterCategoryId FROM SubCategories WHERE entityId = ?',
                [editor.subCategoryId])[0] || {}).masterCategoryId;
            return categoryNameError(tx, group, editor.subCategoryId, editor.changes.name);
        });
        return nameErrors(code, this.changes.name);
    };
    SubCategoryEditor.prototype.validateDelete = function () {
        var id = this.subCategoryId;
        return validationErrors([inTransaction(function (tx) { return deleteError(tx, 'SubCategories', [id]); })].filter(Boolean));
    };
    /** A new category (setMasterCategoryIdAndName) is created in its group; a stored one saves as before. */
    var saveSubCategoryChanges = SubCategoryEditor.prototype.saveChanges;
    SubCategoryEditor.prototype.saveChanges = function () {
        if (this.subCategoryId) {
            return saveSubCategoryChanges.call(this);
        }
        var result = new CreateSubCategoryAction().perform(this.masterCategoryId, this.changes.name, null, true);
        if (result.ok) {
            this.subCategoryId = result.value;
        }
        return nameErrors(result.ok ? null : result.value.__code, this.changes.name);
    };
    SubCategoryEditor.prototype.moveAllBudgeting = function (newSubCategoryId) {
        categoryBulk(this).recategorizeTransactionsMoveBudgetingAndDelete(newSubCategoryId, { budgeting: true });
    };
    SubCategoryEditor.prototype.recategorizeTransactions = function (newSubCategoryId) {
        categoryBulk(this).recategorizeTransactionsMoveBudgetingAndDelete(newSubCategoryId, { transactions: true });
    };
    SubCategoryEditor.prototype.recategorizeTransactionsAndDelete = function (newSubCategoryId) {
        categoryBulk(this).recategorizeTransactionsMoveBudgetingAndDelete(newSubCategoryId, { transactions: true, remove: true });
    };
    SubCategoryEditor.prototype.recategorizeTransactionsMoveBudgetingAndDelete = function (newSubCategoryId) {
        categoryBulk(this).recategorizeTransactionsMoveBudgetingAndDelete(newSubCategoryId);
    };
    BulkCategoryEditor.prototype.recategorizeTransactionsAndDelete = function (newSubCategoryId) {
        this.recategorizeTransactionsMoveBudgetingAndDelete(newSubCategoryId, { transactions: true, remove: true });
    };
    /** Shows every hidden category and group of the budget (the internal ones aside). */
    BulkCategoryEditor.prototype.unHideAllCategories = function () {
        var budgetVersionId = this.budgetVersionId;
        inTransaction(function (tx) {
            ['SubCategories', 'MasterCategories'].forEach(function (table) {
                write(tx, 'UPDATE ' + table + ' SET isHidden = 0 WHERE budgetVersionId = ? AND isHidden = 1 AND internalName IS NULL',
                    [budgetVersionId]);
            });
        });
    };

    // -- edit mode: draft rows, names, reordering and removing (the budget manager's row models) --

    /** A draft row: a group (groupId null) or a category of a group, named later by its row model's setName. */
    BudgetManager.prototype.addDraft = function (groupId, referenceId) {
        var id = uuid.v4();
        this.drafts = (this.drafts || []).concat([{ id: id, groupId: groupId, referenceId: referenceId }]);
        this.rebuildAll(false);
        return id;
    };
    BudgetManager.prototype.createDraftMasterCategory = function (referenceIdToCreateBelow) {
        return this.addDraft(null, referenceIdToCreateBelow);
    };
    BudgetManager.prototype.dropDraft = function (id) {
        this.drafts = (this.drafts || []).filter(function (draft) { return draft.id !== id; });
    };

    /** The draft rows in place: a group draft after the group given (or last), a category draft last in its group. */
    function withDrafts(manager, rows) {
        (manager.drafts || []).forEach(function (draft) {
            var zero = themedAmount(manager.format, 0);
            var row = draft.groupId === null ? {
                identifier: draft.id, type: 'MasterCategoryRow', categoryType: 'standard', categoryId: draft.id, name: '',
                displayAssignment: zero, activity: zero, available: zero, canBeRemoved: true, canBeRenamed: true,
                canAddSubCategory: false, isDraft: true, assignedLabel: 'Assigned', activityLabel: 'Activity',
                availableLabel: 'Available', availableCurrencyLabel: manager.format.iso_code
            } : {
                identifier: draft.id, type: 'SubCategoryRow', categoryType: 'standard', subCategoryId: draft.id, name: '',
                displayAssignment: zero, activity: zero, available: zero, goalAmount: zero, goalDescription: '', fundingMessage: '',
                budgetBarSections: [], canBeRemoved: true, canBeRenamed: true, canBeTapped: false, canBeDragged: false,
                canBePinned: false, canBeUnpinned: false, isDraft: true, isCredit: false, canGoalBeSnoozed: false, isGoalSnoozed: false
            };
            var after = draft.groupId || draft.referenceId;
            var at = rows.length;
            var start = rows.map(function (r) { return r.identifier; }).indexOf(after);
            if (start >= 0) {
                at = start + 1;
                while (at < rows.length && rows[at].type === 'SubCategoryRow') at++;
            }
            rows.splice(at, 0, row);
        });
        return rows;
    }

    /** The row's group id (a category row's group is the group row above it). */
    function groupOfRow(rows, identifier) {
        var group = null;
        for (var i = 0; i < rows.length; i++) {
            if (rows[i].type === 'MasterCategoryRow') group = rows[i].identifier;
            if (rows[i].identifier === identifier) return group;
        }
        return null;
    }

    /** Renumbers sortableIndex of the ids (in that order) in the table. */
    function renumber(tx, table, ids) {
        ids.forEach(function (id, index) {
            write(tx, 'UPDATE ' + table + ' SET sortableIndex = ? WHERE entityId = ?', [index, id]);
        });
    }

    /** A group row: its name, its draft categories, moving among the groups and removing it. */
    function MasterCategoryRowViewStateModel(manager, row) {
        this.type = 'MasterCategoryRow';
        this.identifier = row.identifier;
        this.manager = manager;
        this.row = row;
    }
    MasterCategoryRowViewStateModel.prototype.getState = function () { return this.row; };
    MasterCategoryRowViewStateModel.prototype.createDraftSubCategory = function () {
        return this.manager.addDraft(this.identifier, null);
    };
    /** Names a draft group (it is created with the draft's id) or renames the group. */
    MasterCategoryRowViewStateModel.prototype.setName = function (name) {
        var manager = this.manager;
        var id = this.identifier;
        if (this.row.isDraft) {
            var result = new CreateMasterCategoryAction().perform(name, id, true);
            if (result.ok) manager.dropDraft(id);
            return nameErrors(result.ok ? null : result.value.__code, String(name || '').trim());
        }
        var editor = new MasterCategoryEditor(null, id);
        editor.rename(name);
        return editor.saveChanges();
    };
    /** A group goes above or below another group; the first group shown cannot go above anything before it. */
    MasterCategoryRowViewStateModel.prototype.canMove = function (relativeRowIdentifier) {
        var target = modelIn(this.manager.rows, relativeRowIdentifier);
        return !this.row.isDraft && target !== null && target.type === 'MasterCategoryRow' && !target.isDraft &&
            relativeRowIdentifier !== this.identifier;
    };
    MasterCategoryRowViewStateModel.prototype.canMoveAbove = function (relativeRowIdentifier) { return this.canMove(relativeRowIdentifier); };
    MasterCategoryRowViewStateModel.prototype.canMoveBelow = function (relativeRowIdentifier) { return this.canMove(relativeRowIdentifier); };
    MasterCategoryRowViewStateModel.prototype.move = function (relativeRowIdentifier, below) {
        if (!this.canMove(relativeRowIdentifier)) return;
        var id = this.identifier;
        var budgetVersionId = this.manager.budgetVersionId;
        inTransaction(function (tx) {
            var ids = select(tx, 'SELECT entityId FROM MasterCategories WHERE budgetVersionId = ? AND isTombstone = 0 ' +
                'ORDER BY sortableIndex, entityId', [budgetVersionId]).map(function (r) { return r.entityId; })
                .filter(function (other) { return other !== id; });
            ids.splice(ids.indexOf(relativeRowIdentifier) + (below ? 1 : 0), 0, id);
            renumber(tx, 'MasterCategories', ids);
            write(tx, 'UPDATE MonthlySubCategoryBudgets SET masterCategorySortableIndex = (SELECT sortableIndex FROM MasterCategories ' +
                'WHERE entityId = masterCategoryId) WHERE budgetVersionId = ?', [budgetVersionId]);
        });
        this.manager.rebuildAll(false);
    };
    MasterCategoryRowViewStateModel.prototype.onMoveAbove = function (relativeRowIdentifier) { this.move(relativeRowIdentifier, false); };
    MasterCategoryRowViewStateModel.prototype.onMoveBelow = function (relativeRowIdentifier) { this.move(relativeRowIdentifier, true); };
    MasterCategoryRowViewStateModel.prototype.remove = function () {
        return new CategoryRemovalFlow(this.manager, this.row, 'MasterCategories');
    };

    /** A category row: its name, pinning, moving among the categories (into another group too) and removing it. */
    function SubCategoryRowViewStateModel(manager, row) {
        this.type = 'SubCategoryRow';
        this.identifier = row.identifier;
        this.manager = manager;
        this.row = row;
    }
    SubCategoryRowViewStateModel.prototype.getState = function () { return this.row; };
    /** Names a draft category (created with the draft's id in its group) or renames the category. */
    SubCategoryRowViewStateModel.prototype.setName = function (name) {
        var id = this.identifier;
        if (this.row.isDraft) {
            var groupId = groupOfRow(this.manager.rows, id);
            var result = new CreateSubCategoryAction().perform(groupId, name, id, true);
            if (result.ok) this.manager.dropDraft(id);
            return nameErrors(result.ok ? null : result.value.__code, String(name || '').trim());
        }
        var editor = new SubCategoryEditor(null, id);
        editor.rename(name);
        return editor.saveChanges();
    };
    SubCategoryRowViewStateModel.prototype.setPinned = function (pinned) {
        var editor = new SubCategoryEditor(null, this.identifier);
        if (pinned) editor.pinSubCategory(); else editor.unpinSubCategory();
        editor.saveChanges();
    };
    SubCategoryRowViewStateModel.prototype.onPinned = function () { this.setPinned(true); };
    SubCategoryRowViewStateModel.prototype.onUnpinned = function () { this.setPinned(false); };
    /**
     * A category goes above or below another category, or to the top of a group (below its row), or to the end of
     * the group before a group (above its row): above the first group there is no group to go to.
     */
    SubCategoryRowViewStateModel.prototype.place = function (relativeRowIdentifier, below) {
        var rows = this.manager.rows;
        var target = modelIn(rows, relativeRowIdentifier);
        if (this.row.isDraft || target === null || target.isDraft || relativeRowIdentifier === this.identifier) return null;
        if (target.type === 'SubCategoryRow') {
            return { groupId: groupOfRow(rows, relativeRowIdentifier), anchor: relativeRowIdentifier, below: below };
        }
        if (target.type !== 'MasterCategoryRow') return null;
        if (below) return { groupId: target.identifier, anchor: null, below: false };
        var groups = rows.filter(function (r) { return r.type === 'MasterCategoryRow' && !r.isDraft; });
        var index = groups.indexOf(target);
        return index > 0 ? { groupId: groups[index - 1].identifier, anchor: null, below: true } : null;
    };
    SubCategoryRowViewStateModel.prototype.canMoveAbove = function (relativeRowIdentifier) { return this.place(relativeRowIdentifier, false) !== null; };
    SubCategoryRowViewStateModel.prototype.canMoveBelow = function (relativeRowIdentifier) { return this.place(relativeRowIdentifier, true) !== null; };
    SubCategoryRowViewStateModel.prototype.move = function (relativeRowIdentifier, below) {
        var place = this.place(relativeRowIdentifier, below);
        if (place === null) return;
        var id = this.identifier;
        inTransaction(function (tx) {
            var ids = select(tx, 'SELECT entityId FROM SubCategories WHERE masterCategoryId = ? AND isTombstone = 0 ' +
                'ORDER BY sortableIndex, entityId', [place.groupId]).map(function (r) { return r.entityId; })
                .filter(function (other) { return other !== id; });
            var at = place.anchor === null ? (place.below ? ids.length : 0) : ids.indexOf(place.anchor) + (place.below ? 1 : 0);
            ids.splice(at, 0, id);
            write(tx, 'UPDATE SubCategories SET masterCategoryId = ? WHERE entityId = ?', [place.groupId, id]);
            write(tx, 'UPDATE MonthlySubCategoryBudgets SET masterCategoryId = ?1, masterCategoryInternalName = (SELECT internalName ' +
                'FROM MasterCategories WHERE entityId = ?1), masterCategorySortableIndex = (SELECT sortableIndex FROM MasterCategories ' +
                'WHERE entityId = ?1) WHERE subCategoryId = ?2', [place.groupId, id]);
            renumber(tx, 'SubCategories', ids);
        });
        this.manager.rebuildAll(false);
    };
    SubCategoryRowViewStateModel.prototype.onMoveAbove = function (relativeRowIdentifier) { this.move(relativeRowIdentifier, false); };
    SubCategoryRowViewStateModel.prototype.onMoveBelow = function (relativeRowIdentifier) { this.move(relativeRowIdentifier, true); };
    SubCategoryRowViewStateModel.prototype.remove = function () {
        return new CategoryRemovalFlow(this.manager, this.row, 'SubCategories');
    };

    /**
     * Removing a row, one step a call of nextViewStateModel: a draft just goes; a category or group without
     * transactions is deleted once its sheet is confirmed (its money goes back to Ready to Assign); one with
     * transactions asks first, then where they go (the category chooser), then moves them with its money and
     * deletes it. The internal and credit card payment ones are not deleted (an alert says why).
     */
    function CategoryRemovalFlow(manager, row, table) {
        this.manager = manager;
        this.row = row;
        this.bulk = null;
        this.step = 'start';
        this.current = null;
        if (!row.isDraft) {
            this.bulk = new BulkCategoryEditor();
            if (table === 'MasterCategories') this.bulk.addMasterCategoryIds([row.identifier]); else this.bulk.addSubCategoryIds([row.identifier]);
            this.table = table;
        }
    }
    CategoryRemovalFlow.prototype.go = function (step) {
        var flow = this;
        return function () { flow.step = step; };
    };
    CategoryRemovalFlow.prototype.nextViewStateModel = function () {
        var flow = this;
        var name = this.row.name;
        var id = 'removal/' + this.row.identifier;
        var step = this.step;
        this.step = 'done';
        if (this.row.isDraft) {
            if (step === 'start') this.manager.dropDraft(this.row.identifier);
            this.current = null;
        } else if (step === 'start') {
            var error = inTransaction(function (tx) { return deleteError(tx, flow.table, [flow.row.identifier]); });
            var count = flow.bulk.countTransactions();
            if (error) {
                this.current = buttonsModel('Alert', id, { title: error.displayHeader, body: error.displayDetails },
                    [textButton(id + '/ok', 'OK', 'close_modal')]);
            } else if (count === 0) {
                this.current = buttonsModel('ActionSheet', id, { body: 'Delete ' + name + '?' }, [
                    textButton(id + '/delete', 'Delete', '', function () {
                        flow.remove(null);
                    }, 'destructive'),
                    textButton(id + '/cancel', 'Cancel', 'close_modal', null, 'cancel')]);
            } else {
                this.current = buttonsModel('Alert', id, {
                    title: 'Move ' + count + (count === 1 ? ' transaction' : ' transactions'),
                    body: name + ' has transactions. Choose the category they and its assigned money move to before it is deleted.'
                }, [textButton(id + '/cancel', 'Cancel', 'close_modal', null, 'cancel'),
                    textButton(id + '/choose', 'Choose Category', '', this.go('choose'))]);
            }
        } else if (step === 'choose') {
            this.step = 'done';
            this.current = new StateModel('CategoryRecategorization', id + '/category', function () {
                return { categories: flow.bulk.subCategoryIds.slice(), groups: flow.bulk.masterCategoryIds.slice() };
            }, {
                categorySelected: function (entityId) { flow.remove(entityId); },
                categorySelectionCanceled: function () { }
            });
        } else {
            this.current = null;
        }
        return this.current;
    };
    /** Deletes the row, its transactions and money going to the category given; a group's draft categories go with it. */
    CategoryRemovalFlow.prototype.remove = function (newSubCategoryId) {
        var groupId = this.row.identifier;
        this.bulk.recategorizeTransactionsMoveBudgetingAndDelete(newSubCategoryId);
        this.manager.drafts = (this.manager.drafts || []).filter(function (draft) { return draft.groupId !== groupId; });
        this.manager.rebuildAll(false);
    };
    CategoryRemovalFlow.prototype.getViewStateModelForIdentifier = function (identifier) {
        return this.current && this.current.identifier === identifier ? this.current : null;
    };

    // -- the budget tab's rows: banners and callouts the month calls for, drafts, the focused view's categories --

    function readyToAssign(tx, budgetVersionId, month) {
        var found = select(tx, 'SELECT availableToBudget FROM MonthlyBudgets WHERE budgetVersionId = ? AND month = ? AND isTombstone = 0',
            [budgetVersionId, month]);
        return found.length === 0 ? 0 : found[0].availableToBudget;
    }

    /**
     * The month's messages above the categories: a banner counting the overspent categories (it opens them to be
     * covered, naming the help page on overspending), one counting the uncategorized transactions (it opens their
     * list), and a callout for money left to assign (it opens assign mode) or assigned beyond what there is (it opens
     * moving money back to Ready to Assign).
     */
    function budgetMessages(tx, manager) {
        var messages = [];
        var overspent = select(tx, 'SELECT COUNT(*) AS count FROM MonthlySubCategoryBudgets M JOIN SubCategories SC ON ' +
            'SC.entityId = M.subCategoryId AND SC.isTombstone = 0 AND SC.isHidden = 0 AND SC.internalName IS NULL ' +
            'WHERE M.budgetVersionId = ? AND M.month = ? AND M.isTombstone = 0 AND M.balance < 0',
            [manager.budgetVersionId, manager.month])[0].count;
        if (overspent > 0) {
            messages.push({
                identifier: 'banner/overspent', type: 'Banner', theme: 'negative', badgeType: 'counted', badgeImageDescriptor: '',
                badgeNumber: overspent, text: overspent + (overspent === 1 ? ' category is' : ' categories are') + ' overspent',
                actionDescriptor: 'view_overspending', helpPage: 'articles/overdraft.html'
            });
        }
        // The rows the uncategorized list shows (TransactionsQueries.searchQuery): the month's transactions (pending ones
        // too, not the import a match hides), split lines and schedules next due in it, that no category holds, in a
        // budget account and not moving money to another.
        var live = ' WHERE T.budgetVersionId = ? AND T.isTombstone = 0 AND ', listed = " AND COALESCE(T.source, '') IN " +
            "('', 'Scheduler', 'Matched', 'Imported', 'ImportedPending'", inMonth = "date(T.date / 1000, 'unixepoch', 'start of month') = ?",
            due = "substr(T.upcomingInstances, 2, 7) || '-01' = ?", lines = ' AND S.isTombstone = 0 AND S.subCategoryId IS NULL';
        var inBudgetMonth = [manager.budgetVersionId, manager.month];
        var uncategorized = select(tx, 'SELECT COUNT(*) AS count FROM (SELECT T.accountId, T.transferAccountId FROM Transactions T' + live +
            inMonth + listed + ", 'Pending') AND T.subCategoryId IS NULL AND (T.debtTransactionType NOT IN (2, 3) OR T.debtTransactionType IS NULL) " +
            'UNION ALL SELECT T.accountId, S.transferAccountId FROM SubTransactions S JOIN Transactions T ON T.entityId = S.transactionId' +
            live + inMonth + listed + ')' + lines + ' UNION ALL SELECT T.accountId, T.transferAccountId FROM ScheduledTransactions T' + live +
            due + ' AND T.subCategoryId IS NULL UNION ALL SELECT T.accountId, S.transferAccountId FROM ScheduledSubTransactions S ' +
            'JOIN ScheduledTransactions T ON T.entityId = S.scheduledTransactionId' + live + due + lines + ') U JOIN Accounts A ON ' +
            'A.entityId = U.accountId LEFT JOIN Accounts TA ON TA.entityId = U.transferAccountId WHERE A.onBudget = 1 AND A.isTombstone = 0 ' +
            'AND COALESCE(TA.onBudget, 0) = 0 AND COALESCE(TA.isTombstone, 0) = 0',
            inBudgetMonth.concat(inBudgetMonth, inBudgetMonth, inBudgetMonth))[0].count;
        if (uncategorized > 0) {
            messages.push({
                identifier: 'banner/uncategorized', type: 'Banner', theme: 'warning', badgeType: 'counted', badgeImageDescriptor: '',
                badgeNumber: uncategorized, text: uncategorized + ' uncategorized transaction' + (uncategorized === 1 ? '' : 's'),
                actionDescriptor: 'view_uncategorized', helpPage: ''
            });
        }
        var toAssign = readyToAssign(tx, manager.budgetVersionId, manager.month);
        if (toAssign !== 0) {
            messages.push({
                identifier: 'callout/ready-to-assign', type: 'Callout', layoutDirection: 'horizontal',
                role: toAssign > 0 ? 'positive' : 'negative', theme: 'prominent', image: 'callout_assign',
                title: formatAmount(manager.format, toAssign) + (toAssign > 0 ? ' left to assign' : ' assigned beyond what you have'),
                subtitle: null,
                body: [{ content: toAssign > 0 ? 'Give it to your categories.' : 'Take money back from your categories.', highlighted: false }],
                action: { title: toAssign > 0 ? 'Assign Money' : 'Fix This', leadingIcon: '',
                    descriptor: toAssign > 0 ? 'auto_assign' : 'category_move_money', helpPage: '' }
            });
        }
        return messages;
    }

    var rebuildBudgetRows = BudgetManager.prototype.rebuildAll;
    BudgetManager.prototype.rebuildAll = function (forceReload) {
        rebuildBudgetRows.call(this, forceReload);
        var manager = this;
        this.messages = inTransaction(function (tx) {
            manager.format = currencyFormat(tx, manager.budgetVersionId);
            return budgetMessages(tx, manager);
        });
        this.rows = withDrafts(this, this.rows);
    };
    /**
     * Adding accounts, the month's messages, then the rows of the active focused view's categories (groups holding none
     * left out), then the hidden categories.
     */
    BudgetManager.prototype.getScrollingViewStates = function () {
        var view = this.viewManager.getActiveView();
        var rows = this.rows;
        if (!view.isDefault) {
            rows = rows.filter(function (row) { return row.type !== 'SubCategoryRow' || view.subCategoryIds.indexOf(row.identifier) >= 0; })
                .filter(function (row, index, kept) {
                    return row.type !== 'MasterCategoryRow' || (kept[index + 1] && kept[index + 1].type === 'SubCategoryRow');
                });
        }
        return bannerStates([this.banners.addAccounts]).concat(this.messages, rows, bannerStates([this.banners.viewHidden]));
    };
    BudgetManager.prototype.getViewStateModelForIdentifier = function (identifier) {
        var banner = this.bannerModel(identifier);
        if (banner !== null) return banner;
        var card = this.getAlertCardViewStateModel();
        if (card !== null && modelIn(card.buttons, identifier) !== null) return modelIn(card.buttons, identifier);
        var row = modelIn(this.rows.concat(this.messages), identifier);
        if (row === null) return null;
        if (row.type === 'MasterCategoryRow') return new MasterCategoryRowViewStateModel(this, row);
        if (row.type === 'SubCategoryRow') return new SubCategoryRowViewStateModel(this, row);
        // A banner or callout: what it opens follows its action, which the app takes on.
        return new StateModel(row.type, row.identifier, function () { return row; }, { onAction: function () { } });
    };
    BudgetManager.prototype.getAssignModeEditor = function () {
        return new AssignModeEditor(this);
    };

    /** The tour's card while it waits for this month's money to be assigned (until its Got It): what is left to assign. */
    BudgetManager.prototype.getAlertCardViewStateModel = function () {
        var manager = this;
        var format = null;
        var amount = inTransaction(function (tx) {
            format = currencyFormat(tx, manager.budgetVersionId);
            return ftueStep(tx, manager.budgetVersionId) === 'assign' && budgetSetting(tx, manager.budgetVersionId, 'assignCardDismissed') === null ?
                readyToAssign(tx, manager.budgetVersionId, manager.month) : null;
        });
        if (amount === null) return null;
        var id = 'budget-manager/' + this.month + '/assign-card';
        return buttonsModel('AlertCard', id, {
            title: 'Give every dollar a job', headerImageDescriptor: 'alert_card_doodle_auto_assign',
            body: formatAmount(format, amount) + ' is ready to assign. Tap a category to type what it gets, or let Auto-Assign fill in amounts.'
        }, [textButton(id + '/auto-assign', 'Auto-Assign', 'auto_assign'), textButton(id + '/got-it', 'Got It', 'reload', function () {
            inTransaction(function (tx) { storeBudgetSetting(tx, manager.budgetVersionId, 'assignCardDismissed', 'true'); });
        }, 'cancel')]);
    };
    BudgetManager.prototype.getAlertCardViewState = function () {
        var card = this.getAlertCardViewStateModel();
        return card && card.getState();
    };

    // -- focused views: named sets of categories the budget tab can show alone (kept in the budget's Settings) --

    function storedSetting(tx, name, fallback) {
        var found = select(tx, 'SELECT settingValue FROM Settings WHERE budgetVersionId = ? AND settingName = ?', [requireActiveBudget(), name]);
        return found.length === 0 || found[0].settingValue === null ? fallback : JSON.parse(found[0].settingValue);
    }

    function storeSetting(tx, name, value) {
        write(tx, 'INSERT OR REPLACE INTO Settings (budgetVersionId, settingName, settingValue) VALUES (?, ?, ?)',
            [requireActiveBudget(), name, JSON.stringify(value)]);
    }

    BudgetViewManager.prototype.customViews = function () {
        return inTransaction(function (tx) { return storedSetting(tx, 'budgetViews', []); }).map(function (view) {
            return {
                identifier: view.id, type: 'BudgetView', name: view.name, canDelete: true, canEdit: true, canReorder: true,
                isVisibleWhenEmpty: false, isDefault: false, subCategoryIds: view.subCategoryIds
            };
        });
    };
    BudgetViewManager.prototype.saveViews = function (views) {
        inTransaction(function (tx) {
            storeSetting(tx, 'budgetViews', views.map(function (view) {
                return { id: view.identifier, name: view.name, subCategoryIds: view.subCategoryIds };
            }));
        });
    };
    BudgetViewManager.prototype.getAllViews = function () { return [this.defaultView].concat(this.customViews()); };
    BudgetViewManager.prototype.getManageableViews = function () { return this.customViews(); };
    BudgetViewManager.prototype.getActiveView = function () {
        return modelIn(this.customViews(), this.activeViewId) || this.defaultView;
    };
    BudgetViewManager.prototype.activateView = function (viewId) {
        this.activeViewId = viewId;
        return this.getActiveView();
    };
    BudgetViewManager.prototype.activateDefaultView = function () { return this.activateView(this.defaultView.identifier); };
    /** A view needs a name no other view has and at least one category. */
    BudgetViewManager.prototype.validateView = function (viewId, name, subCategoryIds) {
        var trimmed = String(name || '').trim();
        if (trimmed === '') return [validationMessage('InvalidViewName', 'Name required', 'A view needs a name.')];
        if (this.getAllViews().some(function (view) { return view.identifier !== viewId && view.name.toLowerCase() === trimmed.toLowerCase(); })) {
            return [validationMessage('DuplicatedViewName', 'Name in use', 'Another view is named ' + trimmed + '.')];
        }
        if (subCategoryIds.length === 0) return [validationMessage('NoCategories', 'No categories', 'Choose the categories the view shows.')];
        return [];
    };
    BudgetViewManager.prototype.canCreateView = function () {
        return inTransaction(function (tx) {
            return select(tx, 'SELECT 1 FROM SubCategories WHERE budgetVersionId = ? AND isTombstone = 0 AND isHidden = 0 AND ' +
                'internalName IS NULL LIMIT 1', [requireActiveBudget()]).length > 0;
        });
    };
    BudgetViewManager.prototype.createView = function (name, subCategoryIds, activateOnCreation) {
        var ids = [].concat(subCategoryIds).map(String);
        var errors = this.validateView(null, name, ids);
        if (errors.length === 0) {
            var view = { identifier: uuid.v4(), name: String(name).trim(), subCategoryIds: ids };
            this.saveViews(this.customViews().concat([view]));
            if (activateOnCreation) this.activeViewId = view.identifier;
        }
        return validationErrors(errors);
    };
    BudgetViewManager.prototype.updateView = function (viewId, name, subCategoryIds) {
        var ids = [].concat(subCategoryIds).map(String);
        var errors = this.validateView(viewId, name, ids);
        if (errors.length === 0) {
            this.saveViews(this.customViews().map(function (view) {
                return view.identifier === viewId ? { identifier: viewId, name: String(name).trim(), subCategoryIds: ids } : view;
            }));
        }
        return validationErrors(errors);
    };
    BudgetViewManager.prototype.deleteView = function (viewId) {
        this.saveViews(this.customViews().filter(function (view) { return view.identifier !== viewId; }));
    };
    /** Moves the view to the place given among the views that can be managed. */
    BudgetViewManager.prototype.reorderView = function (viewId, newIndex) {
        var views = this.customViews();
        var view = modelIn(views, viewId);
        if (view === null) return;
        views.splice(views.indexOf(view), 1);
        views.splice(Math.max(0, Math.min(Number(newIndex), views.length)), 0, view);
        this.saveViews(views);
    };
    BudgetViewManager.prototype.shouldShowIntroAlertCard = function () {
        return this.customViews().length === 0 && !inTransaction(function (tx) { return storedSetting(tx, 'budgetViewsIntroDismissed', false); });
    };
    BudgetViewManager.prototype.dismissIntroAlertCard = function () {
        inTransaction(function (tx) { storeSetting(tx, 'budgetViewsIntroDismissed', true); });
    };

    // -- assign mode: the month's categories, one keypad after another, and quick amounts for them all --

    /**
     * The quick amounts for a set of categories in a month, each option a button that assigns every category its
     * own amount (last month's assigned or spent, the averages of up to a year, what empties or clears the category);
     * its title tells what it assigns in all. saveChanges writes the option last pressed.
     */
    function MobileBulkMonthlySubCategoryBudgetEditor(entityManager, month) {
        this.budgetVersionId = requireActiveBudget();
        this.month = month || null;
        this.ids = [];
        this.pending = null;
    }
    MobileBulkMonthlySubCategoryBudgetEditor.prototype.setIds = function (ids) { this.ids = [].concat(ids).map(String); };
    MobileBulkMonthlySubCategoryBudgetEditor.prototype.addId = function (id) {
        if (this.ids.indexOf(String(id)) < 0) this.ids.push(String(id));
    };
    MobileBulkMonthlySubCategoryBudgetEditor.prototype.removeId = function (id) {
        this.ids = this.ids.filter(function (other) { return other !== String(id); });
    };
    /** Each category's month row with its history: {id, subCategoryId, budgeted, balance, lastAssigned, lastSpent, avgAssigned, avgSpent}. */
    MobileBulkMonthlySubCategoryBudgetEditor.prototype.history = function () {
        var editor = this;
        if (this.ids.length === 0) return [];
        return inTransaction(function (tx) {
            var month = editor.month || select(tx, "SELECT date('now', 'start of month') AS month")[0].month;
            return select(tx, 'SELECT M.entityId AS id, M.subCategoryId AS subCategoryId, M.month AS month, M.budgeted AS budgeted, ' +
                'M.balance AS balance, ' +
                "COALESCE((SELECT SUM(CASE WHEN P.month = date(M.month, '-1 month') THEN P.budgeted END) FROM MonthlySubCategoryBudgets P WHERE " +
                'P.subCategoryId = M.subCategoryId AND P.isTombstone = 0), 0) AS lastAssigned, ' +
                "COALESCE((SELECT SUM(CASE WHEN P.month = date(M.month, '-1 month') THEN -(P.cashOutflows + P.creditOutflows) END) FROM " +
                'MonthlySubCategoryBudgets P WHERE P.subCategoryId = M.subCategoryId AND P.isTombstone = 0), 0) AS lastSpent, ' +
                "COALESCE((SELECT AVG(P.budgeted) FROM MonthlySubCategoryBudgets P WHERE P.subCategoryId = M.subCategoryId AND P.isTombstone = 0 " +
                "AND P.month < M.month AND P.month >= date(M.month, '-12 months')), 0) AS avgAssigned, " +
                "COALESCE((SELECT AVG(-(P.cashOutflows + P.creditOutflows)) FROM MonthlySubCategoryBudgets P WHERE P.subCategoryId = M.subCategoryId " +
                "AND P.isTombstone = 0 AND P.month < M.month AND P.month >= date(M.month, '-12 months')), 0) AS avgSpent " +
                'FROM MonthlySubCategoryBudgets M WHERE M.budgetVersionId = ? AND M.month = ? AND M.isTombstone = 0 AND M.subCategoryId IN (' +
                placeholders(editor.ids) + ')', [editor.budgetVersionId, month].concat(editor.ids));
        });
    };
    MobileBulkMonthlySubCategoryBudgetEditor.prototype.getQuickBudgetOptions = function () {
        var editor = this;
        var rows = this.history();
        var format = inTransaction(function (tx) { return currencyFormat(tx, editor.budgetVersionId); });
        return [['assigned-last-month', 'Assigned Last Month', function (r) { return r.lastAssigned; }],
            ['spent-last-month', 'Spent Last Month', function (r) { return r.lastSpent; }],
            ['average-assigned', 'Average Assigned', function (r) { return Math.round(r.avgAssigned); }],
            ['average-spent', 'Average Spent', function (r) { return Math.round(r.avgSpent); }],
            ['reset-available', 'Reset Available Amounts', function (r) { return r.budgeted - r.balance; }],
            ['reset-assigned', 'Reset Assigned Amounts', function () { return 0; }]].map(function (option) {
            var amounts = rows.map(function (row) { return { row: row, budgeted: option[2](row) }; });
            var total = amounts.reduce(function (sum, amount) { return sum + amount.budgeted; }, 0);
            var button = textButton('quick-budget/' + option[0], option[1] + ': ' + formatAmount(format, total), 'reload', function () {
                editor.pending = amounts;
                editor.saveChanges();
            });
            button.amount = total;
            return button;
        });
    };
    /** Writes the amounts of the option pressed to each category's month, and works out the months again. */
    MobileBulkMonthlySubCategoryBudgetEditor.prototype.saveChanges = function () {
        var editor = this;
        var changed = (this.pending || []).filter(function (amount) { return amount.budgeted !== amount.row.budgeted; });
        this.pending = null;
        if (changed.length > 0) {
            global.persistChangesLocally({
                be_monthly_subcategory_budgets: changed.map(function (amount) {
                    return { entityId: amount.row.id, budgetVersionId: editor.budgetVersionId, month: amount.row.month,
                        subCategoryId: amount.row.subCategoryId, budgeted: amount.budgeted };
                })
            });
            calculateNow();
        }
        return validationErrors([]);
    };

    /**
     * Assign mode over the budget manager's month: the categories of the active view, the Ready to Assign callout
     * (its action offers the quick amounts for all of them), a keypad editor per category, an introducing card until
     * it is dismissed, and an alert when an amount leaves Ready to Assign below zero.
     */
    function AssignModeEditor(manager) {
        this.type = 'AssignModeEditor';
        this.identifier = 'assign-mode/' + manager.month;
        this.manager = manager;
        this.alert = null;
        this.bulk = new MobileBulkMonthlySubCategoryBudgetEditor(null, manager.month);
    }
    AssignModeEditor.prototype.rows = function () {
        this.manager.rebuildAll(false);
        return this.manager.getScrollingViewStates().filter(function (row) {
            return (row.type === 'MasterCategoryRow' || row.type === 'SubCategoryRow') && !row.isDraft;
        });
    };
    AssignModeEditor.prototype.getEditorViewState = function () {
        return { identifier: this.identifier, type: this.type, title: 'Assign', shouldEnableApplyButton: true, saveButtonTitle: 'Done' };
    };
    AssignModeEditor.prototype.readyToAssign = function () {
        var manager = this.manager;
        return inTransaction(function (tx) { return readyToAssign(tx, manager.budgetVersionId, manager.month); });
    };
    AssignModeEditor.prototype.getStickyViewStates = function () {
        var amount = this.readyToAssign();
        return [{
            identifier: this.identifier + '/ready-to-assign', type: 'Callout', layoutDirection: 'horizontal',
            role: amount < 0 ? 'negative' : (amount > 0 ? 'positive' : 'secondary'), theme: 'prominent', image: 'callout_assign',
            title: formatAmount(this.manager.format, amount) + ' Ready to Assign', subtitle: null, body: [],
            action: { title: 'Auto-Assign', leadingIcon: 'auto_assign_icon', descriptor: 'view_assignment_options', helpPage: '' }
        }];
    };
    AssignModeEditor.prototype.getScrollingViewStates = function () { return this.rows(); };
    AssignModeEditor.prototype.getFooterViewState = function () { return this.doneButton().getState(); };
    AssignModeEditor.prototype.doneButton = function () {
        return textButton(this.identifier + '/done', 'Done', 'close_modal');
    };
    AssignModeEditor.prototype.introDismissed = function () {
        return inTransaction(function (tx) { return storedSetting(tx, 'assignModeIntroDismissed', false); });
    };
    AssignModeEditor.prototype.getAlertCardViewStateModel = function () {
        if (this.introDismissed()) return null;
        var id = this.identifier + '/intro';
        return buttonsModel('AlertCard', id, {
            title: 'Assign mode', headerImageDescriptor: 'alert_card_doodle_auto_assign',
            body: 'Tap a category to type what it gets, or Auto-Assign to give every category an amount at once.'
        }, [textButton(id + '/got-it', 'Got It', 'reload', function () {
            inTransaction(function (tx) { storeSetting(tx, 'assignModeIntroDismissed', true); });
        })]);
    };
    AssignModeEditor.prototype.getAlertCardViewState = function () {
        var card = this.getAlertCardViewStateModel();
        return card && card.getState();
    };
    AssignModeEditor.prototype.resetAlertCard = function () {
        inTransaction(function (tx) { storeSetting(tx, 'assignModeIntroDismissed', false); });
    };
    AssignModeEditor.prototype.getAlertViewStateModel = function () { return this.alert; };
    AssignModeEditor.prototype.getAlertViewState = function () { return this.alert && this.alert.getState(); };
    /** After a save: an alert while Ready to Assign is below zero. */
    AssignModeEditor.prototype.checkReadyToAssign = function () {
        calculateNow();
        var amount = this.readyToAssign();
        var editor = this;
        var id = this.identifier + '/over-assigned';
        this.alert = amount >= 0 ? null : buttonsModel('Alert', id, {
            title: 'Assigned more than you have',
            body: 'Ready to Assign is ' + formatAmount(this.manager.format, amount) + '. Take money back from a category to cover it.'
        }, [textButton(id + '/ok', 'OK', 'close_modal', function () { editor.alert = null; })]);
        var dismiss = function () { editor.alert = null; };
        if (this.alert) this.alert.dismiss = dismiss;
    };
    /** The quick amounts for all the categories shown. */
    AssignModeEditor.prototype.getAssignmentOptionsActionSheet = function () {
        var editor = this;
        this.bulk.setIds(this.rows().filter(function (row) { return row.type === 'SubCategoryRow'; })
            .map(function (row) { return row.identifier; }));
        var options = this.bulk.getQuickBudgetOptions().map(function (option) {
            var press = option.onPress;
            option.onPress = function () { press(); editor.checkReadyToAssign(); };
            return option;
        });
        this.sheet = buttonsModel('ActionSheet', this.identifier + '/auto-assign', { body: 'Auto-Assign' }, options);
        return this.sheet;
    };
    AssignModeEditor.prototype.getCategoryEditor = function (subCategoryId) {
        return new AssignModeCategoryEditor(this, subCategoryId);
    };
    AssignModeEditor.prototype.getViewStateModelForIdentifier = function (identifier) {
        var sticky = this.getStickyViewStates()[0];
        if (identifier === sticky.identifier) {
            return new StateModel('Callout', identifier, function () { return sticky; }, { onAction: function () { } });
        }
        var card = this.getAlertCardViewStateModel();
        return modelIn([this.doneButton()].concat(card ? card.buttons : [], this.alert ? this.alert.buttons : [],
            this.sheet ? this.sheet.buttons : []), identifier) || this.manager.getViewStateModelForIdentifier(identifier);
    };

    /** One category's amount in assign mode: the keypad sets it, save writes it (the budget tab's keypad editor underneath). */
    function AssignModeCategoryEditor(assignMode, subCategoryId) {
        this.type = 'AssignModeCategoryEditor';
        this.assignMode = assignMode;
        this.editor = new BudgetDefaultModeCategoryEditor(assignMode.manager, subCategoryId);
        this.identifier = 'assign-mode-category-editor/' + this.editor.stored.id;
    }
    AssignModeCategoryEditor.prototype.getAmount = function () { return this.editor.getAssignedAmount(); };
    AssignModeCategoryEditor.prototype.setAmount = function (amount) { this.editor.setAssignedAmount(amount); };
    AssignModeCategoryEditor.prototype.save = function () {
        var errors = this.editor.save();
        this.assignMode.checkReadyToAssign();
        return errors;
    };
    AssignModeCategoryEditor.prototype.cancel = function () { return this.editor.cancel(); };
    /** The bar over the keypad: the category's quick amounts (with its balance as it would stand) and Deselect. */
    AssignModeCategoryEditor.prototype.getAccessoryBar = function () {
        var editor = this;
        var identifier = this.identifier + '/accessory-bar';
        var primary = new StateModel('CurrencyButton', identifier + '/options', function () {
            return { title: 'Auto-Assign', text: 'Available', amount: themedAmount(editor.editor.format, editor.editor.getBalance()),
                iconDescriptor: 'accessory_button_auto_assign_icon', actionDescriptor: 'view_assignment_options', isEnabled: true };
        }, { pressed: function () { } });
        var secondary = textButton(identifier + '/deselect', 'Deselect', 'deselect_category');
        return new StateModel('AssignModeAccessoryBar', identifier, function () {
            return { primaryButton: primary.getState(), secondaryButton: secondary.getState() };
        }, { primaryButton: primary, secondaryButton: secondary });
    };
    AssignModeCategoryEditor.prototype.getAccessoryBarState = function () { return this.getAccessoryBar().getState(); };
    AssignModeCategoryEditor.prototype.getEditorViewState = function () {
        return { identifier: this.identifier, type: this.type, amount: themedAmount(this.editor.format, this.getAmount()),
            accessoryBar: this.getAccessoryBarState(), hasChanged: this.getAmount() !== this.editor.stored.budgeted, saveButtonTitle: 'Done' };
    };
    /** The category's quick amounts; a pick assigns it and saves. */
    AssignModeCategoryEditor.prototype.getAssignmentOptionsActionSheet = function () {
        var editor = this;
        var sheet = this.editor.getAssignmentOptionsActionSheet();
        sheet.type = 'ActionSheet';
        sheet.buttons = this.editor.assignmentOptions();
        sheet.buttons.forEach(function (button) {
            var press = button.onPress;
            button.onPress = function () { press(); editor.assignMode.checkReadyToAssign(); };
        });
        return sheet;
    };
    AssignModeCategoryEditor.prototype.getViewStateModelForIdentifier = function (identifier) {
        var bar = this.getAccessoryBar();
        return modelIn([bar.primaryButton, bar.secondaryButton].concat(this.getAssignmentOptionsActionSheet().buttons), identifier);
    };

    // -- moving money between categories and covering overspending; the moves made --

    var READY_TO_ASSIGN = 'Category/__ImmediateIncome__';

    /** The category's month row (mcb), or null for Ready to Assign (its internal name or its category's id). */
    function monthRowOf(tx, budgetVersionId, month, subCategoryId) {
        if (subCategoryId === READY_TO_ASSIGN) return null;
        var found = select(tx, 'SELECT M.entityId AS id, M.subCategoryId AS subCategoryId, M.month AS month, M.budgeted AS budgeted, ' +
            'M.balance AS balance, SC.internalName AS internalName FROM MonthlySubCategoryBudgets M JOIN SubCategories SC ON ' +
            'SC.entityId = M.subCategoryId WHERE M.budgetVersionId = ? AND M.month = ? AND M.subCategoryId = ? AND M.isTombstone = 0',
            [budgetVersionId, month, subCategoryId])[0];
        if (!found) throw new Error('No category ' + subCategoryId + ' in ' + month);
        return found.internalName === READY_TO_ASSIGN ? null : found;
    }

    /** One month's money: moves between its categories (Ready to Assign among them) and covering overspending. */
    function MonthlyBudgetEditor(entityManager, month) {
        this.budgetVersionId = requireActiveBudget();
        this.month = monthKey(month) + '-01';
    }
    /**
     * Takes the amount from one category's assigned money and gives it to the other's (Ready to Assign gives or takes
     * none: it is what is left unassigned), records the move in its group, and works out the months again.
     */
    MonthlyBudgetEditor.prototype.moveMoneyBetweenCategories = function (fromSubCategoryId, toSubCategoryId, amountToMove, note,
        moneyMovementGroupId, source) {
        var editor = this;
        var amount = Number(amountToMove);
        var rows = inTransaction(function (tx) {
            return [monthRowOf(tx, editor.budgetVersionId, editor.month, fromSubCategoryId),
                monthRowOf(tx, editor.budgetVersionId, editor.month, toSubCategoryId)];
        });
        var groupId = moneyMovementGroupId || uuid.v4();
        var base = { budgetVersionId: this.budgetVersionId, isTombstone: false, month: this.month, source: source, note: note || null,
            performedByUserId: state.userId };
        var budgets = [[rows[0], -amount], [rows[1], amount]].filter(function (change) { return change[0] !== null; }).map(function (change) {
            return { entityId: change[0].id, budgetVersionId: editor.budgetVersionId, month: change[0].month,
                subCategoryId: change[0].subCategoryId, budgeted: change[0].budgeted + change[1] };
        });
        var group = Object.create(base);
        group.entityId = groupId;
        group.groupCreatedAt = Date.now();
        var movement = Object.create(base);
        movement.entityId = uuid.v4();
        movement.moneyMovementGroupId = groupId;
        movement.fromMonthlySubcategoryBudgetId = rows[0] && rows[0].id;
        movement.toMonthlySubcategoryBudgetId = rows[1] && rows[1].id;
        movement.amount = Math.abs(amount);
        movement.moveStartedAt = Date.now();
        movement.moveAcceptedAt = 0;
        global.persistChangesLocally({
            be_monthly_subcategory_budgets: budgets,
            be_money_movement_groups: [plainRecord(group)],
            be_money_movements: [plainRecord(movement)]
        });
        calculateNow();
    };
    /** How far below zero the category's month is (0 when it is not overspent). */
    MonthlyBudgetEditor.prototype.overspentAmountForSubCategoryId = function (subCategoryId) {
        var editor = this;
        var row = inTransaction(function (tx) { return monthRowOf(tx, editor.budgetVersionId, editor.month, subCategoryId); });
        return row === null ? 0 : Math.max(0, -row.balance);
    };
    /** Moves what the overspent category lacks, or what the other has if that is less, from the other category. */
    MonthlyBudgetEditor.prototype.coverOverSpending = function (overspentSubCategoryId, fromSubCategoryId) {
        var editor = this;
        var available = inTransaction(function (tx) {
            var from = monthRowOf(tx, editor.budgetVersionId, editor.month, fromSubCategoryId);
            return from === null ? readyToAssign(tx, editor.budgetVersionId, editor.month) : from.balance;
        });
        var amount = Math.min(this.overspentAmountForSubCategoryId(overspentSubCategoryId), Math.max(available, 0));
        if (amount > 0) {
            this.moveMoneyBetweenCategories(fromSubCategoryId, overspentSubCategoryId, amount, '', uuid.v4(), 'cover_overspending');
        }
    };

    function plainRecord(record) {
        var plain = {};
        for (var name in record) plain[name] = record[name];
        return plain;
    }

    var MONTH_NAMES = ['January', 'February', 'March', 'April', 'May', 'June', 'July', 'August', 'September', 'October',
        'November', 'December'];
    function monthLabel(isoMonth) {
        return MONTH_NAMES[Number(isoMonth.substring(5, 7)) - 1] + ' ' + isoMonth.substring(0, 4);
    }
    function dayLabel(millis) {
        var date = new Date(millis);
        return MONTH_NAMES[date.getMonth()] + ' ' + date.getDate() + ', ' + date.getFullYear();
    }
    function moveImage(source) {
        return { quick_budget: 'budget_quickbudget', assignment: 'general_budget', deletion: 'general_delete' }[source] || 'general_arrowright';
    }

    /** The budget's moves, newest first, with each side's category and month (Ready to Assign when a side has none). */
    function moneyMoves(tx, budgetVersionId, where, args) {
        var side = function (alias) {
            return '(SELECT SC.name FROM MonthlySubCategoryBudgets M JOIN SubCategories SC ON SC.entityId = M.subCategoryId WHERE M.entityId = MM.' +
                alias + 'MonthlySubcategoryBudgetId) AS ' + alias + 'Name, (SELECT M.subCategoryId FROM MonthlySubCategoryBudgets M WHERE ' +
                'M.entityId = MM.' + alias + 'MonthlySubcategoryBudgetId) AS ' + alias + 'Id, ';
        };
        return select(tx, 'SELECT MM.entityId AS id, MM.moneyMovementGroupId AS groupId, MM.amount AS amount, MM.moveStartedAt AS startedAt, ' +
            'MM.source AS source, MM.fromMonthlySubcategoryBudgetId AS fromMcb, MM.toMonthlySubcategoryBudgetId AS toMcb, ' + side('from') + side('to') +
            "COALESCE(MM.month, substr(COALESCE(MM.fromMonthlySubcategoryBudgetId, MM.toMonthlySubcategoryBudgetId), 5, 7) || '-01') AS month " +
            'FROM MoneyMovements MM WHERE MM.budgetVersionId = ? AND MM.isTombstone = 0' + where + ' ORDER BY MM.moveStartedAt DESC, MM.entityId',
            [budgetVersionId].concat(args || [])).map(function (move) {
            move.fromName = move.fromMcb ? move.fromName : 'Ready to Assign';
            move.toName = move.toMcb ? move.toName : 'Ready to Assign';
            return move;
        });
    }

    var RECENT_MOVE_FILTERS = [['Last 7 Days', 7], ['Last 30 Days', 30], ['All Moves', null]];

    /** A picker among values (segments): setSelectedValue picks one, onChange hears of it. */
    function SegmentedValuePickerViewStateModel(identifier, label, valueChoices, selectedValue, onChange, type) {
        this.type = type || 'SegmentedValuePicker';
        this.identifier = identifier;
        this.label = label;
        this.valueChoices = valueChoices;
        this.selectedValue = selectedValue === undefined ? valueChoices[0] : selectedValue;
        this.onChange = onChange || function () { };
    }
    SegmentedValuePickerViewStateModel.prototype.getState = function () {
        return { identifier: this.identifier, type: this.type, label: this.label, selectedValue: this.selectedValue,
            selectedIndex: Math.max(0, this.valueChoices.indexOf(this.selectedValue)), valueChoices: this.valueChoices };
    };
    SegmentedValuePickerViewStateModel.prototype.setSelectedValue = function (selectedValue) {
        if (this.valueChoices.indexOf(selectedValue) >= 0) {
            this.selectedValue = selectedValue;
            this.onChange(selectedValue);
        }
    };

    function emptyStateModel(identifier, title, detail) {
        return new StateModel('EmptyStateMessage', identifier, function () {
            return { title: title, detail: detail, image: '', buttons: [], helpAction: null };
        }, { buttonPressed: function () { } });
    }

    /**
     * The budget's recent moves in the period picked (by its filter), a day at a time: a move on its own row with its
     * two categories, a group of several moves as one row followed by each category's part.
     */
    function RecentMoneyMovesManager(entityManager, initialFilterSelection) {
        var manager = this;
        this.budgetVersionId = requireActiveBudget();
        this.filter = new SegmentedValuePickerViewStateModel('recent-moves/filter', 'Show',
            RECENT_MOVE_FILTERS.map(function (filter) { return filter[0]; }), initialFilterSelection || RECENT_MOVE_FILTERS[0][0]);
        this.shouldShowRecentMovesOnboardingAlert = !inTransaction(function (tx) {
            manager.format = currencyFormat(tx, manager.budgetVersionId);
            return storedSetting(tx, 'recentMovesOnboardingDismissed', false);
        });
        this.models = [];
    }
    RecentMoneyMovesManager.prototype.getFilterSegmentedControl = function () { return this.filter; };
    RecentMoneyMovesManager.prototype.getEmptyStateMessageView = function () {
        return emptyStateModel('recent-moves/empty', 'No moves', 'Money moved between categories in this period shows here.');
    };
    RecentMoneyMovesManager.prototype.getOnboardingAlertCardViewStateModel = function () {
        var manager = this;
        return buttonsModel('AlertCard', 'recent-moves/onboarding', {
            title: 'Recent moves', headerImageDescriptor: 'alert_card_doodle_recent_moves',
            body: 'See where your money went: each move between categories, newest first.'
        }, [textButton('recent-moves/onboarding/got-it', 'Got It', 'close_modal', function () {
            inTransaction(function (tx) { storeSetting(tx, 'recentMovesOnboardingDismissed', true); });
            manager.shouldShowRecentMovesOnboardingAlert = false;
        })]);
    };
    RecentMoneyMovesManager.prototype.categoryButton = function (identifier, name, subCategoryId, month) {
        var model = new StateModel('RecentMovesButton', identifier, function () {
            return { isEnabled: !!subCategoryId, title: name, month: month, subcategoryId: subCategoryId || null,
                actionDescriptor: subCategoryId ? 'show_category_detail' : '', accessibilityLabel: name };
        }, { pressed: function () { } });
        this.models.push(model);
        return model.getState();
    };
    RecentMoneyMovesManager.prototype.getViewStates = function () {
        var manager = this;
        var days = RECENT_MOVE_FILTERS.filter(function (filter) { return filter[0] === manager.filter.selectedValue; })[0];
        var since = days && days[1] !== null ? [Date.now() - days[1] * 86400000] : [];
        var moves = inTransaction(function (tx) {
            return moneyMoves(tx, manager.budgetVersionId, since.length ? ' AND MM.moveStartedAt >= ?' : '', since);
        });
        var rows = [];
        var lastDay = null;
        this.models = [];
        var groups = {};
        moves.forEach(function (move) { groups[move.groupId] = (groups[move.groupId] || []).concat([move]); });
        moves.forEach(function (move) {
            var members = groups[move.groupId] || [move];
            if (members[0] !== move) return; // a group's row stands where its newest move does
            var day = dayLabel(move.startedAt);
            if (day !== lastDay) {
                rows.push({ identifier: 'recent-moves/day/' + day, type: 'RecentMovesDaySectionHeader', dayLabel: null, dateLabel: day,
                    accessibilityLabel: day });
                lastDay = day;
            }
            var total = members.reduce(function (sum, member) { return sum + member.amount; }, 0);
            var id = members.length > 1 ? move.groupId : move.id;
            var fromName = members.length > 1 && members.some(function (m) { return m.fromName !== move.fromName; }) ? 'Several categories' : move.fromName;
            var toName = members.length > 1 && members.some(function (m) { return m.toName !== move.toName; }) ? 'Several categories' : move.toName;
            rows.push({
                identifier: 'recent-moves/' + id, type: members.length > 1 ? 'RecentMovesGroupRow' : 'RecentMovesRow',
                amountMoved: themedAmount(manager.format, total),
                fromCategoryButton: manager.categoryButton('recent-moves/' + id + '/from', fromName, members.length > 1 ? null : move.fromId, move.month),
                toCategoryButton: manager.categoryButton('recent-moves/' + id + '/to', toName, members.length > 1 ? null : move.toId, move.month),
                moveSourceImageDescriptor: moveImage(move.source), budgetMonthLabel: monthLabel(move.month),
                shouldShowBottomDivider: members.length === 1,
                accessibilityLabel: formatAmount(manager.format, total) + ' from ' + fromName + ' to ' + toName
            });
            if (members.length > 1) {
                members.forEach(function (member, index) {
                    [[member.fromName, member.fromId, true], [member.toName, member.toId, false]].forEach(function (part) {
                        rows.push({
                            identifier: 'recent-moves/' + member.id + (part[2] ? '/from-part' : '/to-part'), type: 'RecentMovesGroupDetailRow',
                            amountMoved: themedAmount(manager.format, part[2] ? -member.amount : member.amount), isMovingFromCategory: part[2],
                            categoryButton: manager.categoryButton('recent-moves/' + member.id + (part[2] ? '/from-button' : '/to-button'),
                                part[0], part[1], member.month),
                            shouldShowBottomDivider: index === members.length - 1 && !part[2], accessibilityLabel: part[0]
                        });
                    });
                });
            }
        });
        return rows;
    };
    RecentMoneyMovesManager.prototype.getViewStateModelForIdentifier = function (identifier) {
        return modelIn(this.models.concat([this.filter]), identifier);
    };

    /** One category's month: the moves into and out of it, a day at a time. */
    function CategoryMoneyMovesManager(monthlySubCategoryBudgetId, entityManager) {
        var manager = this;
        this.budgetVersionId = requireActiveBudget();
        this.monthlySubCategoryBudgetId = monthlySubCategoryBudgetId;
        this.category = inTransaction(function (tx) {
            manager.format = currencyFormat(tx, manager.budgetVersionId);
            return select(tx, 'SELECT SC.name AS name, M.month AS month FROM MonthlySubCategoryBudgets M JOIN SubCategories SC ON ' +
                'SC.entityId = M.subCategoryId WHERE M.entityId = ?', [monthlySubCategoryBudgetId])[0];
        });
        if (!this.category) throw new Error('Could not find monthly category budget ' + monthlySubCategoryBudgetId);
    }
    CategoryMoneyMovesManager.prototype.getTitle = function () {
        return this.category.name + ': ' + monthLabel(this.category.month);
    };
    CategoryMoneyMovesManager.prototype.getEmptyView = function () {
        return emptyStateModel('category-moves/empty', 'No moves', 'No money moved into or out of ' + this.category.name + ' this month.');
    };
    CategoryMoneyMovesManager.prototype.getViewStates = function () {
        var manager = this;
        var id = this.monthlySubCategoryBudgetId;
        var rows = [];
        var lastDay = null;
        inTransaction(function (tx) {
            return moneyMoves(tx, manager.budgetVersionId, ' AND (MM.fromMonthlySubcategoryBudgetId = ? OR MM.toMonthlySubcategoryBudgetId = ?)', [id, id]);
        }).forEach(function (move) {
            var day = dayLabel(move.startedAt);
            if (day !== lastDay) {
                rows.push({ identifier: 'category-moves/day/' + day, type: 'DateHeader', label: day });
                lastDay = day;
            }
            var into = move.toMcb === id;
            rows.push({ identifier: 'category-moves/' + move.id, type: 'CategoryMovesRow',
                amountMoved: themedAmount(manager.format, into ? move.amount : -move.amount), moneyWasMovedIntoThisCategory: into,
                fromCategoryName: move.fromName, toCategoryName: move.toName, moveSourceImageDescriptor: moveImage(move.source),
                accessibilityLabel: formatAmount(manager.format, move.amount) + ' from ' + move.fromName + ' to ' + move.toName });
        });
        return rows;
    };
    CategoryMoneyMovesManager.prototype.getViewStateModelForIdentifier = function (identifier) {
        var row = modelIn(this.getViewStates(), identifier);
        return row && new StateModel(row.type, row.identifier, function () { return row; });
    };

    // -- a credit card's payment category in the inspector --

    /**
     * The figures of a card's payment category (type DBT, paired with the card's account) in its month: the card's
     * balance and its flows this month; the money for the payment: last month's, what was assigned, the card spending
     * that its categories had money for (it moves to the payment), less the payments made; and what is still short
     * of paying the card off: uncategorized card spending, spending the categories had no money for, the rest.
     */
    function cardPaymentFigures(tx, id, budgetVersionId) {
        var row = select(tx, 'SELECT M.month AS month, M.budgeted AS budgeted, M.balancePreviousMonth AS previous, SC.entityId AS categoryId, ' +
            'SC.accountId AS accountId, SC.name AS name, SC.note AS note, SC.isHidden AS isHidden, SC.pinnedIndex AS pinnedIndex ' +
            'FROM MonthlySubCategoryBudgets M JOIN SubCategories SC ON SC.entityId = M.subCategoryId WHERE M.entityId = ? AND M.budgetVersionId = ?',
            [id, budgetVersionId])[0];
        if (!row) throw new Error('Could not find monthly category budget ' + id);
        var inMonth = "date(T.date / 1000, 'unixepoch', 'start of month') = ?";
        var flows = select(tx, 'SELECT COALESCE(SUM(CASE WHEN ' + inMonth + ' AND T.amount < 0 THEN T.amount END), 0) AS outflows, ' +
            'COALESCE(SUM(CASE WHEN ' + inMonth + ' AND T.amount > 0 THEN T.amount END), 0) AS inflows, ' +
            "COALESCE(SUM(CASE WHEN date(T.date / 1000, 'unixepoch', 'start of month') < ? THEN T.amount END), 0) AS before, " +
            'COALESCE(SUM(CASE WHEN ' + inMonth + ' AND T.amount < 0 AND T.subCategoryId IS NULL THEN -T.amount END), 0) AS uncategorized, ' +
            "COALESCE(SUM(CASE WHEN date(T.date / 1000, 'unixepoch', 'start of month') <= ? THEN T.amount END), 0) AS balance " +
            'FROM Transactions T WHERE T.accountId = ? AND T.isTombstone = 0 AND ' + NOT_MATCHED_IMPORT,
            [row.month, row.month, row.month, row.month, row.month, row.accountId])[0];
        // Per category the card spent from: what the category had for it (the rest overspent it on credit).
        var spending = select(tx, 'SELECT -SUM(T.amount) AS spent, M.balance AS balance FROM Transactions T JOIN MonthlySubCategoryBudgets M ON ' +
            'M.subCategoryId = T.subCategoryId AND M.month = ? AND M.isTombstone = 0 WHERE T.accountId = ? AND T.isTombstone = 0 AND T.amount < 0 ' +
            'AND T.subCategoryId != ? AND ' + NOT_MATCHED_IMPORT + ' AND ' + inMonth + ' GROUP BY T.subCategoryId, M.balance', [row.month, row.accountId, row.categoryId, row.month]);
        var funded = spending.reduce(function (sum, s) { return sum + Math.max(0, Math.min(s.spent, s.balance + s.spent)); }, 0);
        var overspent = spending.reduce(function (sum, s) { return sum + s.spent; }, 0) - funded;
        var upcoming = select(tx, 'SELECT COALESCE(SUM(amount), 0) AS amount, COUNT(*) AS count FROM ScheduledTransactions ' +
            'WHERE accountId = ? AND isTombstone = 0', [row.accountId])[0];
        var available = row.previous + row.budgeted + funded - flows.inflows;
        var debt = -flows.balance;
        var total = Math.max(0, debt - available);
        var remaining = Math.max(0, total - flows.uncategorized - overspent);
        var paymentState = flows.uncategorized > 0 ? 'UncategorizedTransactions' : (overspent > 0 ? 'CreditOverspending' :
            (debt <= 0 ? 'FullyPaid' : (available < 0 ? 'UnfundedPaymentMade' : (available >= debt ? 'FullyOrOverFunded' : 'Underfunded'))));
        return {
            accountInflowsThisMonth: flows.inflows, accountOutflowsThisMonth: flows.outflows, assignedThisMonth: row.budgeted,
            availableForPayment: available, availableForPaymentAfterUpcomingTransactions: available + Math.min(upcoming.amount, 0),
            balance: flows.balance, balanceFromLastMonth: flows.before, cashFromLastMonth: row.previous, categoryNote: row.note,
            fundedSpendingThisMonth: funded, isHidden: !!row.isHidden,
            isMultiPartUnderfunded: [flows.uncategorized, overspent, remaining].filter(function (part) { return part > 0; }).length > 1,
            isPinned: row.pinnedIndex != null, name: row.name, overspentAmount: overspent, paymentsMadeThisMonth: flows.inflows,
            remainingUnderfundedAmount: remaining, totalUnderfundedAmount: total, uncategorizedAmount: flows.uncategorized,
            upcomingTransactions: upcoming.amount, upcomingTransactionsCount: upcoming.count, paymentState: paymentState
        };
    }
    SubCategoryInspector.prototype.velbeRioData = function () {
        var id = this.monthlySubCategoryBudgetId;
        var budgetVersionId = this.budgetVersionId;
        return inTransaction(function (tx) { return cardPaymentFigures(tx, id, budgetVersionId); });
    };
    /** The available balance as the budget shows it; for a card's payment category, the money for the payment. */
    SubCategoryInspector.prototype.getThemedBalance = function () {
        var id = this.monthlySubCategoryBudgetId;
        var budgetVersionId = this.budgetVersionId;
        var row = inTransaction(function (tx) {
            return select(tx, 'SELECT M.balance AS balance, SC.type AS type, B.currencyFormat AS currencyFormat FROM MonthlySubCategoryBudgets M ' +
                'JOIN SubCategories SC ON SC.entityId = M.subCategoryId JOIN Budgets B ON B.budgetVersionId = M.budgetVersionId ' +
                'WHERE M.entityId = ? AND M.budgetVersionId = ?', [id, budgetVersionId])[0];
        });
        var amount = row.type === 'DBT' ? this.velbeRioData().availableForPayment : row.balance;
        return themedAmount(JSON.parse(row.currencyFormat), amount);
    };

    // -- the generic form models' setters, for the screens' pickers, switches and amount fields --

    /** A form row holding one value: set(value) keeps it, onChange hears of it; its state is fields() with the value. */
    function ValueModel(type, identifier, fields, key, value, onChange) {
        this.type = type;
        this.identifier = identifier;
        this.fields = fields || {};
        this.key = key;
        this.value = value;
        this.onChange = onChange || function () { };
    }
    ValueModel.prototype.getState = function () {
        var result = { type: this.type, identifier: this.identifier };
        var fields = this.fields;
        Object.keys(fields).forEach(function (name) { result[name] = fields[name]; });
        result[this.key] = this.value;
        return result;
    };
    ValueModel.prototype.set = function (value) {
        this.value = value;
        this.onChange(value);
    };
    ['setDate', 'setIsOn', 'setAmount', 'setSelectedValue', 'setFirstSelectedValue', 'setSecondSelectedValue', 'setValue']
        .forEach(function (setter) {
            ValueModel.prototype[setter] = function (value) { this.set(value); };
        });
    ValueModel.prototype.select = function () { this.set(true); };
    ValueModel.prototype.deselect = function () { this.set(false); };
    /** A toggleable amount holds {isOn, amount}: each setter changes its half. */
    function ToggleableCurrencyAmountEntryViewStateModel(identifier, format, isOn, amount, onChange) {
        this.type = 'ToggleableCurrencyAmountEntry';
        this.identifier = identifier;
        this.format = format;
        this.isOn = !!isOn;
        this.amount = amount || 0;
        this.onChange = onChange || function () { };
    }
    ToggleableCurrencyAmountEntryViewStateModel.prototype.getState = function () {
        return { type: this.type, identifier: this.identifier, isOn: this.isOn, themedAmount: themedAmount(this.format, this.amount) };
    };
    ToggleableCurrencyAmountEntryViewStateModel.prototype.setAmount = function (amount) { this.amount = Number(amount); this.onChange(this); };
    ToggleableCurrencyAmountEntryViewStateModel.prototype.setIsOn = function (isOn) { this.isOn = !!isOn; this.onChange(this); };
    /** A number field: its number builder takes the keys, and its value follows. */
    function NumberEntryViewStateModel(identifier, label, value, decimalDigits, onChange) {
        this.type = 'NumberEntry';
        this.identifier = identifier;
        this.label = label;
        this.builder = new MobileCalculator([], decimalDigits || 0);
        this.builder.setValue(value || 0);
        this.onChange = onChange || function () { };
    }
    NumberEntryViewStateModel.prototype.getNumberBuilder = function () { return this.builder; };
    NumberEntryViewStateModel.prototype.setValue = function (value) { this.builder.setValue(Number(value)); this.onChange(Number(value)); };
    NumberEntryViewStateModel.prototype.getState = function () {
        var value = this.builder.getTotal();
        return { type: this.type, identifier: this.identifier, label: this.label, value: value, formattedValue: String(value) };
    };

    expose('viewStateModels', {
        AssignModeEditor: AssignModeEditor, AssignModeCategoryEditor: AssignModeCategoryEditor, CategoryRemovalFlow: CategoryRemovalFlow,
        MasterCategoryRowViewStateModel: MasterCategoryRowViewStateModel, SubCategoryRowViewStateModel: SubCategoryRowViewStateModel,
        RecentMoneyMovesManager: RecentMoneyMovesManager, CategoryMoneyMovesManager: CategoryMoneyMovesManager,
        SegmentedValuePickerViewStateModel: SegmentedValuePickerViewStateModel, ValueModel: ValueModel,
        ToggleableCurrencyAmountEntryViewStateModel: ToggleableCurrencyAmountEntryViewStateModel,
        NumberEntryViewStateModel: NumberEntryViewStateModel
    });
    expose('baseManagers', { MonthlyBudgetEditor: MonthlyBudgetEditor });
    expose('managers', { MobileBulkMonthlySubCategoryBudgetEditor: MobileBulkMonthlySubCategoryBudgetEditor });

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

    /** "2026-03-01" as "Mar 1, 2026". */
    function formatTargetDate(isoDate) {
        return MONTH_NAMES[Number(isoDate.substr(5, 2)) - 1].substr(0, 3) + ' ' + Number(isoDate.substr(8, 2)) + ', ' + isoDate.substr(0, 4);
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
            return text + (date ? ' by ' + monthLabel(date) : '');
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
            hasGoal: hasGoal, canBeSnoozed: snoozed || left > 0, isSnoozed: snoozed,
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
            new StateModel('LabelValueAction', 'type', function () {
                return { label: 'Target Type', value: kind ? kind[1] : 'Choose a type', actionDescriptor: 'select_goal_type' };
            }),
            new StateModel('CurrencyAmountEntry', 'amount', function () {
                return { label: 'Amount', themedAmount: themedAmount(editor.format, editor.amount) };
            }, { setAmount: function (amount) { editor.amount = Number(amount); } })
        ]];
        if (this.goalType === 'TB') {
            var rows = [new StateModel('Switch', 'by_date', function () { return { label: 'By Date', isOn: editor.byDate }; },
                { setIsOn: function (on) { editor.byDate = !!on; } })];
            if (this.byDate) {
                rows.push(new StateModel('MonthPicker', 'target_month', function () {
                    return { label: 'Target Date', value: monthLabel(editor.targetMonth), date: editor.targetMonth, minDate: editor.month,
                        maxDate: monthOfIndex(monthIndex(editor.month) + 120) };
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

    /** The goal kinds to choose from, as selectable rows (choosing one sets the editor's kind), then the help page on them. */
    function GoalTypeSelector(editor) {
        this.type = 'GoalTypeSelector';
        this.identifier = editor.identifier + '/types';
        this.title = 'Target Type';
        this.editor = editor;
    }
    GoalTypeSelector.prototype.models = function () {
        var editor = this.editor;
        return editor.types().map(function (kind) {
            return new StateModel('SelectionItem', 'goal-type/' + kind[0], function () {
                return { isSelected: editor.goalType === kind[0], title: kind[1], subtitle: null, bodyText: kind[2], iconDescriptor: kind[3] };
            }, { select: function () { editor.goalType = kind[0]; }, deselect: function () { } });
        }).concat([new StateModel('SelectionHelpLink', 'goal-type/help', function () {
            return { title: 'About kinds of targets', helpPage: 'articles/goal-types.html' };
        })]);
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

    expose('features', {
        ClearSubCategoryTargetAction: ClearSubCategoryTargetAction, EditSubCategoryTargetAmountAction: EditSubCategoryTargetAmountAction
    });
    expose('baseManagers', { MonthlySubCategoryBudgetEditor: MonthlySubCategoryBudgetEditor });
    expose('viewStateModels', { AndroidNewableGoalDetailEditor: AndroidNewableGoalDetailEditor });

    // ---- transactions: splits, transfers, repeats, approvals, matches, bulk actions, search, payee locations ----

    var SPLIT_CATEGORY = 'Category/__Split__';
    // An imported transaction matched with one entered by hand stays (for unmatching) under one of these sources, which
    // no list shows and no figure counts: 'matched_pending' for a pending import, as the app's queries name it.
    var MATCHED_SOURCES = { Imported: 'matched_import', ImportedPending: 'matched_pending' };
    var UNMATCHED_SOURCES = { matched_import: 'Imported', matched_pending: 'ImportedPending' };
    /** Leaves such an import (T) out of a sum of an account's transactions. */
    var NOT_MATCHED_IMPORT = "COALESCE(T.source, '') NOT IN ('" + Object.keys(UNMATCHED_SOURCES).join("', '") + "')";

    /** Epoch millis (midnight UTC, as the app stores dates) to "YYYY-MM-DD", and back. */
    function isoDay(millis) { return new Date(Number(millis)).toISOString().substring(0, 10); }
    function dayMillis(iso) { return Date.UTC(Number(iso.substring(0, 4)), Number(iso.substring(5, 7)) - 1, Number(iso.substring(8, 10))); }
    function todayIso() { return isoDay(Date.now()); }

    function isSplit(builder) {
        return (builder.splitEntries || []).length > 0 || builder.categoryInternalName === SPLIT_CATEGORY;
    }

    function splitCategoryId(tx, budgetVersionId) {
        var found = select(tx, 'SELECT entityId FROM SubCategories WHERE budgetVersionId = ? AND internalName = ? AND isTombstone = 0',
            [budgetVersionId, SPLIT_CATEGORY]);
        return found.length > 0 ? found[0].entityId : null;
    }

    function accountOnBudget(tx, accountId) {
        var found = select(tx, 'SELECT onBudget FROM Accounts WHERE entityId = ?', [accountId]);
        return found.length > 0 && found[0].onBudget === 1;
    }

    // ---- repeats: the next date of a schedule ----

    var MONTHS_BETWEEN = { Monthly: 1, EveryOtherMonth: 2, Every3Months: 3, Every4Months: 4, TwiceAYear: 6, Yearly: 12, EveryOtherYear: 24 };
    var DAYS_BETWEEN = { Daily: 1, Weekly: 7, EveryOtherWeek: 14, Every4Weeks: 28 };

    /** The date months after iso's month, on the schedule's day (anchorDay) or the month's last day if shorter. */
    function addMonths(iso, months, anchorDay) {
        var index = Number(iso.substring(0, 4)) * 12 + Number(iso.substring(5, 7)) - 1 + months;
        var year = Math.floor(index / 12);
        var month = index % 12;
        var last = new Date(Date.UTC(year, month + 1, 0)).getUTCDate();
        return isoDay(Date.UTC(year, month, Math.min(anchorDay, last)));
    }

    /**
     * The instance after iso of a schedule that began on start, by its frequency; null for one that does not repeat
     * ('Never'). Monthly and longer repeats keep the start's day of the month (the 31st falls on a shorter month's last
     * day); twice a month is the start's day and fifteen days later.
     */
    function nextDate(iso, frequency, start) {
        var anchorDay = Number(start.substring(8, 10));
        if (DAYS_BETWEEN[frequency]) {
            return isoDay(dayMillis(iso) + DAYS_BETWEEN[frequency] * 86400000);
        }
        if (MONTHS_BETWEEN[frequency]) {
            return addMonths(iso, MONTHS_BETWEEN[frequency], anchorDay);
        }
        if (frequency === 'TwiceAMonth') {
            var early = anchorDay > 15 ? anchorDay - 15 : anchorDay;
            var late = addMonths(iso, 0, early + 15);
            return Number(iso.substring(8, 10)) < early ? addMonths(iso, 0, early) : (iso < late ? late : addMonths(iso, 1, early));
        }
        return null;
    }

    // ---- saving: splits, transfers, repeats ----

    /**
     * Keeps the other side of a transfer (of a transaction, or of one line of a split: source.subId) in step with it:
     * made, moved, changed or deleted (no transferAccountId). Money between two budget accounts carries no category;
     * into or out of the budget, the budget side keeps its own. Answers the other side's id.
     */
    function pairTransfer(tx, budgetVersionId, source, pairId) {
        var old = pairId ? select(tx, 'SELECT * FROM Transactions WHERE entityId = ? AND isTombstone = 0', [pairId])[0] : null;
        if (old) {
            applyToAccount(tx, old, -1);
            queueFromDate(tx, budgetVersionId, old.date);
        }
        if (!source.transferAccountId) {
            if (old) {
                write(tx, 'UPDATE Transactions SET isTombstone = 1 WHERE entityId = ?', [old.entityId]);
            }
            return null;
        }
        var budgetSide = accountOnBudget(tx, source.transferAccountId) && !accountOnBudget(tx, source.accountId);
        var row = {
            entityId: old ? old.entityId : uuid.v4(), accountId: source.transferAccountId, transferAccountId: source.accountId,
            subCategoryId: budgetSide ? (source.categoryId || (old && old.subCategoryId) || null) : null,
            date: source.date, amount: -source.amount, memo: source.memo || null, cleared: old ? old.cleared : 'Uncleared'
        };
        write(tx, 'INSERT INTO Transactions (entityId, budgetVersionId, accountId, transferAccountId, transferTransactionId, ' +
            'transferSubTransactionId, subCategoryId, date, amount, memo, cleared, accepted) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 1) ' +
            'ON CONFLICT(entityId) DO UPDATE SET accountId = excluded.accountId, transferAccountId = excluded.transferAccountId, ' +
            'transferTransactionId = excluded.transferTransactionId, transferSubTransactionId = excluded.transferSubTransactionId, ' +
            'subCategoryId = excluded.subCategoryId, date = excluded.date, amount = excluded.amount, memo = excluded.memo',
            [row.entityId, budgetVersionId, row.accountId, row.transferAccountId, source.subId ? null : source.id,
                source.subId || null, row.subCategoryId, row.date, row.amount, row.memo, row.cleared]);
        applyToAccount(tx, row, 1);
        queueFromDate(tx, budgetVersionId, row.date);
        return row.entityId;
    }

    /** Writes a split's lines (and their transfers) under its transaction; lines no longer in it are deleted. */
    function saveSplits(tx, budgetVersionId, builder, main) {
        var stored = select(tx, 'SELECT entityId, transferTransactionId FROM SubTransactions WHERE transactionId = ? AND isTombstone = 0',
            [main.id]);
        var kept = (builder.splitEntries || []).map(function (split, index) {
            var id = split.transactionId = split.transactionId || uuid.v4();
            var old = stored.filter(function (row) { return row.entityId === id; })[0];
            write(tx, 'INSERT INTO SubTransactions (entityId, budgetVersionId, transactionId, payeeId, subCategoryId, transferAccountId, ' +
                'amount, memo, sortableIndex) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?) ON CONFLICT(entityId) DO UPDATE SET ' +
                'payeeId = excluded.payeeId, subCategoryId = excluded.subCategoryId, transferAccountId = excluded.transferAccountId, ' +
                'amount = excluded.amount, memo = excluded.memo, sortableIndex = excluded.sortableIndex, isTombstone = 0',
                [id, budgetVersionId, main.id, payeeIdFor(tx, budgetVersionId, split), split.transferAccountId ? null : (split.categoryId || null),
                    split.transferAccountId || null, split.amount, split.memo || null, index]);
            var pairId = pairTransfer(tx, budgetVersionId, { id: main.id, subId: id, accountId: main.accountId, date: main.date,
                transferAccountId: split.transferAccountId, amount: split.amount, memo: split.memo }, old && old.transferTransactionId);
            write(tx, 'UPDATE SubTransactions SET transferTransactionId = ? WHERE entityId = ?', [pairId, id]);
            return id;
        });
        stored.filter(function (row) { return kept.indexOf(row.entityId) < 0; }).forEach(function (row) {
            write(tx, 'UPDATE SubTransactions SET isTombstone = 1 WHERE entityId = ?', [row.entityId]);
            pairTransfer(tx, budgetVersionId, {}, row.transferTransactionId);
        });
    }

    /** After the transaction's own row is saved: its transfer's other side, its split lines, its payee's location. */
    function saveLinked(tx, budgetVersionId, builder, oldPairId) {
        var main = select(tx, 'SELECT entityId AS id, accountId, subCategoryId, date, amount, memo FROM Transactions WHERE entityId = ?',
            [builder.transactionId])[0];
        var split = isSplit(builder);
        if (split) {
            main.subCategoryId = splitCategoryId(tx, budgetVersionId);
        } else if (builder.transferAccountId && (accountOnBudget(tx, builder.transferAccountId) || !accountOnBudget(tx, main.accountId))) {
            main.subCategoryId = null;
        }
        var transferAccountId = split ? null : (builder.transferAccountId || null);
        var pairId = pairTransfer(tx, budgetVersionId, { id: main.id, accountId: main.accountId, transferAccountId: transferAccountId,
            date: main.date, amount: main.amount, memo: main.memo, categoryId: builder.categoryId }, oldPairId);
        write(tx, 'UPDATE Transactions SET subCategoryId = ?, transferAccountId = ?, transferTransactionId = ? WHERE entityId = ?',
            [main.subCategoryId, transferAccountId, pairId, main.id]);
        saveSplits(tx, budgetVersionId, split ? builder : {}, main);
        builder.transferTransactionId = pairId;
        builder.subCategoryIdsAffectedBySave = (builder.subCategoryIdsAffectedBySave || []).concat((builder.splitEntries || []).map(function (entry) {
            return entry.categoryId;
        })).filter(function (id, i, ids) { return id && ids.indexOf(id) === i; });
        savePayeeLocation(tx, budgetVersionId, builder, main);
    }

    /** Where location is on, the place a payee was used is kept with it (the chooser's nearby payees); not for transfers. */
    function savePayeeLocation(tx, budgetVersionId, builder, main) {
        var payeeId = select(tx, 'SELECT payeeId FROM Transactions WHERE entityId = ?', [main.id])[0].payeeId;
        if (payeeId && !builder.transferAccountId && (builder.payeeLatitude || builder.payeeLongitude)) {
            write(tx, 'INSERT INTO PayeeLocations (entityId, budgetVersionId, payeeId, latitude, longitude) VALUES (?, ?, ?, ?, ?)',
                [uuid.v4(), budgetVersionId, payeeId, builder.payeeLatitude, builder.payeeLongitude]);
        }
    }

    /** The rules a split or a transfer adds to a transaction's: the lines add up to its amount; no transfer to its own account. */
    function linkedValidationMessages(builder, tx, budgetVersionId) {
        var messages = [];
        var splits = builder.splitEntries || [];
        var total = splits.reduce(function (sum, split) { return sum + split.amount; }, 0);
        if (splits.length > 0 && total !== builder.amount) {
            var format = budgetFormat(tx, budgetVersionId);
            messages.push(validationMessage('SplitsDoNotMatchTransactionTotal', 'Split amounts don\'t add up',
                'The split lines add up to ' + formatAmount(format, total) + ', the transaction is ' + formatAmount(format, builder.amount) + '.'));
        }
        if (builder.transferAccountId && builder.transferAccountId === builder.accountId ||
            splits.some(function (split) { return split.transferAccountId && split.transferAccountId === builder.accountId; })) {
            messages.push(validationMessage('TransferToSameAccount', 'Transfer to the same account',
                'Choose another account to transfer to.'));
        }
        return messages;
    }

    function storedRow(tx, table, id) {
        return select(tx, 'SELECT * FROM ' + table + ' WHERE entityId = ? AND isTombstone = 0', [id])[0] || null;
    }

    /** Saves (or approves) the builder's transaction with everything linked to it. */
    function saveFull(tx, budgetVersionId, builder, accepted) {
        var old = builder.transactionId ? storedRow(tx, 'Transactions', builder.transactionId) : null;
        var messages = saveTransaction(tx, budgetVersionId, builder, accepted);
        if (messages.length === 0) {
            saveLinked(tx, budgetVersionId, builder, old && old.transferTransactionId);
            if (accepted && old && old.source === 'Pending') {
                // Approving a pending bank transaction enters it: it counts from now on.
                write(tx, 'UPDATE Transactions SET source = NULL WHERE entityId = ?', [builder.transactionId]);
            }
        }
        return messages;
    }

    /** Deletes a transaction with its split lines and transfers (deleting either side of a transfer deletes both). */
    function deleteFull(tx, budgetVersionId, transactionId) {
        var old = storedRow(tx, 'Transactions', transactionId);
        if (old.transferSubTransactionId) {
            // The other side of a split's line: the line stays, as a plain one.
            write(tx, 'UPDATE SubTransactions SET transferAccountId = NULL, transferTransactionId = NULL WHERE entityId = ?',
                [old.transferSubTransactionId]);
        } else if (old.transferTransactionId) {
            pairTransfer(tx, budgetVersionId, {}, old.transferTransactionId);
        }
        saveSplits(tx, budgetVersionId, {}, { id: transactionId });
        var builder = { transactionId: transactionId };
        deleteTransaction(tx, budgetVersionId, builder);
        return builder.subCategoryIdsAffectedBySave;
    }

    /** A builder for a schedule's instance (or a copy of a transaction), as the editor would hand it. */
    function builderFromRow(tx, row, subTable, parentColumn) {
        return {
            accountId: row.accountId, payeeId: row.payeeId, categoryId: row.subCategoryId, date: row.date, amount: row.amount,
            memo: row.memo, checkNumber: row.checkNumber || null, cleared: 'Uncleared', flag: row.flag, transferAccountId: row.transferAccountId,
            splitEntries: select(tx, 'SELECT payeeId, subCategoryId AS categoryId, transferAccountId, amount, memo FROM ' + subTable +
                ' WHERE ' + parentColumn + ' = ? AND isTombstone = 0 ORDER BY sortableIndex', [row.entityId])
        };
    }

    /** Whether the builder is (or becomes) a scheduled transaction: one stored as such, or a new one repeating or dated ahead. */
    function isScheduled(builder) {
        return builder.isScheduledTransaction || (!builder.transactionId &&
            ((builder.frequency && builder.frequency !== 'Never') || isoDay(builder.date) > todayIso()));
    }

    /** Writes the builder as a scheduled transaction (with its split lines), then enters the instances already due. */
    function saveScheduled(tx, budgetVersionId, builder) {
        var id = builder.isScheduledTransaction && builder.transactionId ? builder.transactionId : uuid.v4();
        var old = storedRow(tx, 'ScheduledTransactions', id);
        var first = isoDay(builder.date);
        var split = isSplit(builder);
        var onBudgetTransfer = builder.transferAccountId && accountOnBudget(tx, builder.transferAccountId);
        write(tx, 'INSERT INTO ScheduledTransactions (entityId, budgetVersionId, accountId, payeeId, subCategoryId, transferAccountId, date, ' +
            'frequency, upcomingInstances, amount, memo, flag) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ON CONFLICT(entityId) DO UPDATE SET ' +
            'accountId = excluded.accountId, payeeId = excluded.payeeId, subCategoryId = excluded.subCategoryId, ' +
            'transferAccountId = excluded.transferAccountId, date = excluded.date, frequency = excluded.frequency, ' +
            'upcomingInstances = excluded.upcomingInstances, amount = excluded.amount, memo = excluded.memo, flag = excluded.flag',
            [id, budgetVersionId, builder.accountId, builder.transferAccountId ? null : payeeIdFor(tx, budgetVersionId, builder),
                split ? splitCategoryId(tx, budgetVersionId) : (onBudgetTransfer ? null : builder.categoryId || null),
                builder.transferAccountId || null, old && old.upcomingInstances === '{' + first + '}' ? old.date : builder.date,
                builder.frequency || 'Never', '{' + first + '}', builder.amount, builder.memo || null, builder.flag || null]);
        write(tx, 'UPDATE ScheduledSubTransactions SET isTombstone = 1 WHERE scheduledTransactionId = ?', [id]);
        (split ? builder.splitEntries : []).forEach(function (entry, index) {
            write(tx, 'INSERT INTO ScheduledSubTransactions (entityId, budgetVersionId, scheduledTransactionId, payeeId, subCategoryId, ' +
                'transferAccountId, amount, memo, sortableIndex) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)',
                [uuid.v4(), budgetVersionId, id, payeeIdFor(tx, budgetVersionId, entry), entry.transferAccountId ? null : entry.categoryId || null,
                    entry.transferAccountId || null, entry.amount, entry.memo || null, index]);
        });
        builder.transactionId = id;
        builder.isScheduledTransaction = true;
        builder.subCategoryIdsAffectedBySave = [builder.categoryId].concat((builder.splitEntries || []).map(function (entry) {
            return entry.categoryId;
        })).filter(function (categoryId) { return categoryId; });
        queueFromDate(tx, budgetVersionId, old ? Math.min(old.date, builder.date) : builder.date);
        enterDue(tx, budgetVersionId, id);
        return [];
    }

    /**
     * Enters one instance of a schedule as a transaction dated date (from the builder, as shown, or the stored
     * schedule), then moves the schedule to its next date; a schedule that does not repeat ends.
     */
    function enterInstance(tx, budgetVersionId, schedule, builder, date) {
        var instance = schedule.upcomingInstances.substring(1, 11);
        (builder.splitEntries || []).forEach(function (split) { split.transactionId = null; });
        builder.transactionId = null;
        builder.isScheduledTransaction = false;
        builder.date = dayMillis(date);
        builder.cleared = 'Uncleared';
        saveFull(tx, budgetVersionId, builder, true);
        write(tx, "UPDATE Transactions SET source = 'Scheduler', dateEnteredFromSchedule = ? WHERE entityId = ?",
            [dayMillis(instance), builder.transactionId]);
        skipInstance(tx, budgetVersionId, schedule);
        return builder.transactionId;
    }

    function skipInstance(tx, budgetVersionId, schedule) {
        var next = nextDate(schedule.upcomingInstances.substring(1, 11), schedule.frequency, isoDay(schedule.date));
        write(tx, 'UPDATE ScheduledTransactions SET upcomingInstances = ?, isTombstone = ? WHERE entityId = ?',
            [next ? '{' + next + '}' : '{}', next ? 0 : 1, schedule.entityId]);
        queueFromDate(tx, budgetVersionId, dayMillis(schedule.upcomingInstances.substring(1, 11)));
        schedule.upcomingInstances = next ? '{' + next + '}' : '{}';
        return next;
    }

    /** Enters the schedule's instances dated today or before, each on its own date; answers how many. */
    function enterDue(tx, budgetVersionId, scheduleId) {
        var schedule = storedRow(tx, 'ScheduledTransactions', scheduleId);
        var entered = 0;
        while (schedule && schedule.upcomingInstances.length >= 12 && schedule.upcomingInstances.substring(1, 11) <= todayIso()) {
            enterInstance(tx, budgetVersionId, schedule, builderFromRow(tx, schedule, 'ScheduledSubTransactions', 'scheduledTransactionId'),
                schedule.upcomingInstances.substring(1, 11));
            entered++;
        }
        return entered;
    }

    /** The month's scheduled amounts by category (next instances, as the lists show them), for calculateMonth. */
    function countUpcoming(tx, budgetVersionId, month) {
        var upcoming = "(SELECT S.subCategoryId, S.amount FROM ScheduledTransactions S WHERE S.budgetVersionId = ? AND S.isTombstone = 0 " +
            "AND substr(S.upcomingInstances, 2, 7) = substr(?, 1, 7) AND NOT EXISTS (SELECT 1 FROM ScheduledSubTransactions X " +
            'WHERE X.scheduledTransactionId = S.entityId AND X.isTombstone = 0) UNION ALL SELECT X.subCategoryId, X.amount ' +
            'FROM ScheduledSubTransactions X JOIN ScheduledTransactions S ON S.entityId = X.scheduledTransactionId ' +
            'WHERE S.budgetVersionId = ? AND S.isTombstone = 0 AND X.isTombstone = 0 AND substr(S.upcomingInstances, 2, 7) = substr(?, 1, 7))';
        write(tx, 'UPDATE MonthlySubCategoryBudgets SET upcomingTransactions = (SELECT COALESCE(SUM(U.amount), 0) FROM ' + upcoming +
            ' U WHERE U.subCategoryId = MonthlySubCategoryBudgets.subCategoryId), upcomingTransactionsCount = (SELECT COUNT(*) FROM ' +
            upcoming + ' U WHERE U.subCategoryId = MonthlySubCategoryBudgets.subCategoryId) WHERE budgetVersionId = ? AND month = ?',
            [budgetVersionId, month, budgetVersionId, month, budgetVersionId, month, budgetVersionId, month, budgetVersionId, month]);
    }

    // ---- matching an imported transaction with one entered by hand ----

    /** The entered transaction takes the import's place: the import leaves the lists and the figures until unmatched. */
    function matchPair(tx, budgetVersionId, enteredId, importedId) {
        var imported = storedRow(tx, 'Transactions', importedId);
        applyToAccount(tx, imported, -1);
        queueFromDate(tx, budgetVersionId, imported.date);
        write(tx, 'UPDATE Transactions SET source = ?, matchedTransactionId = ? WHERE entityId = ?',
            [MATCHED_SOURCES[imported.source] || 'matched_import', enteredId, importedId]);
        write(tx, "UPDATE Transactions SET source = 'Matched', matchedTransactionId = ? WHERE entityId = ?", [importedId, enteredId]);
    }

    /** Parts a matched pair: the import comes back as an unapproved transaction of its own. */
    function unmatchPair(tx, budgetVersionId, transactionId) {
        var entered = storedRow(tx, 'Transactions', transactionId);
        var imported = entered && entered.matchedTransactionId ? storedRow(tx, 'Transactions', entered.matchedTransactionId) : null;
        if (!imported) {
            throw new Error("Can't unmatch a transaction that isn't matched");
        }
        write(tx, 'UPDATE Transactions SET source = NULL, matchedTransactionId = NULL, accepted = 1 WHERE entityId = ?', [entered.entityId]);
        write(tx, 'UPDATE Transactions SET source = ?, matchedTransactionId = NULL, accepted = 0 WHERE entityId = ?',
            [UNMATCHED_SOURCES[imported.source] || 'Imported', imported.entityId]);
        applyToAccount(tx, imported, 1);
        queueFromDate(tx, budgetVersionId, imported.date);
        return imported.entityId;
    }

    /**
     * Spreads what the split lines leave of the amount over the lines without an amount (over all of them when each has
     * one), in the currency's smallest unit; the last line takes what rounding leaves.
     */
    function autoDistribute(tx, budgetVersionId, builder) {
        var lines = builder.splitEntries || [];
        var remaining = builder.amount - lines.reduce(function (sum, split) { return sum + split.amount; }, 0);
        var empty = lines.filter(function (split) { return split.amount === 0; });
        var targets = empty.length > 0 ? empty : lines;
        var format = JSON.parse(select(tx, 'SELECT currencyFormat FROM Budgets WHERE budgetVersionId = ?', [budgetVersionId])[0].currencyFormat);
        var unit = Math.pow(10, 3 - format.decimal_digits);
        targets.forEach(function (split, index) {
            var share = remaining / (targets.length - index) / unit;
            share = index === targets.length - 1 ? remaining : (share < 0 ? Math.ceil(share) : Math.floor(share)) * unit;
            split.amount += share;
            split.isOutflow = split.amount < 0 || (split.amount === 0 && builder.amount <= 0);
            remaining -= share;
        });
        return [];
    }

    /** The transaction editor's actions (mobileTransactionManagerExecute), by name. */
    var TRANSACTION_ACTIONS = {
        save: function (tx, budgetVersionId, builder) {
            var messages = validationMessagesFor(builder).concat(linkedValidationMessages(builder, tx, budgetVersionId));
            return messages.length > 0 ? messages :
                (isScheduled(builder) ? saveScheduled(tx, budgetVersionId, builder) : saveFull(tx, budgetVersionId, builder, false));
        },
        approve: function (tx, budgetVersionId, builder) {
            var messages = validationMessagesFor(builder).concat(linkedValidationMessages(builder, tx, budgetVersionId));
            return messages.length > 0 ? messages : saveFull(tx, budgetVersionId, builder, true);
        },
        'delete': function (tx, budgetVersionId, builder) {
            if (builder.isScheduledTransaction) {
                write(tx, 'UPDATE ScheduledTransactions SET isTombstone = 1 WHERE entityId = ?', [builder.transactionId]);
                queueFromDate(tx, budgetVersionId, builder.date);
            } else {
                builder.subCategoryIdsAffectedBySave = deleteFull(tx, budgetVersionId, builder.transactionId);
            }
            return [];
        },
        /** A schedule's next instance, skipped; an import, deleted (a matched one leaves the entered one as it was). */
        reject: function (tx, budgetVersionId, builder) {
            if (builder.isScheduledTransaction) {
                skipInstance(tx, budgetVersionId, storedRow(tx, 'ScheduledTransactions', builder.transactionId));
                return [];
            }
            var stored = storedRow(tx, 'Transactions', builder.transactionId);
            deleteFull(tx, budgetVersionId, stored.source === 'Matched' ? unmatchPair(tx, budgetVersionId, stored.entityId) : stored.entityId);
            return [];
        },
        /** The schedule's next instance (as the editor shows it) entered today. */
        enterNow: function (tx, budgetVersionId, builder) {
            var messages = validationMessagesFor(builder).concat(linkedValidationMessages(builder, tx, budgetVersionId));
            if (messages.length === 0) {
                enterInstance(tx, budgetVersionId, storedRow(tx, 'ScheduledTransactions', builder.transactionId), builder, todayIso());
            }
            return messages;
        },
        unmatch: function (tx, budgetVersionId, builder) {
            unmatchPair(tx, budgetVersionId, builder.transactionId);
            builder.matchedTransactionId = null;
            builder.isAccepted = true;
            return [];
        },
        autoDistributeSplitAmounts: autoDistribute
    };

    /** Enters every due instance of the active budget's schedules; resolves with whether any was entered. */
    global.generatePendingTransactions = function () {
        return promised(function () {
            var budgetVersionId = requireActiveBudget();
            return inTransaction(function (tx) {
                return select(tx, 'SELECT entityId FROM ScheduledTransactions WHERE budgetVersionId = ? AND isTombstone = 0', [budgetVersionId])
                    .reduce(function (entered, row) { return entered + enterDue(tx, budgetVersionId, row.entityId); }, 0) > 0;
            });
        });
    };

    /** Enters the next instance of each schedule named (every one of the budget's for null) today. */
    global.generateUpcomingTransactionNow = function (scheduledTransactionIds) {
        return promised(function () {
            var budgetVersionId = requireActiveBudget();
            return inTransaction(function (tx) {
                var ids = scheduledTransactionIds || select(tx, 'SELECT entityId FROM ScheduledTransactions WHERE budgetVersionId = ? ' +
                    'AND isTombstone = 0', [budgetVersionId]).map(function (row) { return row.entityId; });
                return ids.filter(function (id) {
                    var schedule = storedRow(tx, 'ScheduledTransactions', id);
                    return schedule && schedule.upcomingInstances.length >= 12 && enterInstance(tx, budgetVersionId, schedule,
                        builderFromRow(tx, schedule, 'ScheduledSubTransactions', 'scheduledTransactionId'), todayIso());
                }).length > 0;
            });
        });
    };

    // ---- bulk actions on the transactions selected in a list (created by name) ----

    var FABRICATED_SUFFIXES = ['_fabricatedOtherSideOfScheduledTransfer', '_fabricatedOtherSideOfScheduledSubTransfer'];

    function bulkError(identifier, header, details) {
        return { identifier: identifier, displayHeader: header, displayDetails: details, message: header + ': ' + details, stack: '' };
    }

    /** A preflight's answer: go on (no error), or the error, whether the user may go on anyway and with which button. */
    function bulkResult(error, canContinue, continueActionTitle, affected, newIds) {
        return {
            validationError: error || null, canContinue: canContinue, continueActionTitle: continueActionTitle || null,
            continueIsDestructive: !!continueActionTitle, affectedSubCategoryIds: affected || [], newTransactionIds: newIds || [],
            hasError: function () { return this.validationError !== null; }
        };
    }

    function MobileBulkTransactionEditor(entityManager) {
        this.budgetVersionId = requireActiveBudget();
        this.ids = [];
    }
    MobileBulkTransactionEditor.prototype.reset = function () { this.ids = []; };
    MobileBulkTransactionEditor.prototype.addTransactionId = function (transactionId) {
        if (this.ids.indexOf(transactionId) < 0) {
            this.ids.push(transactionId);
        }
    };
    MobileBulkTransactionEditor.prototype.addTransactionIds = function (transactionIds) {
        for (var i = 0; i < transactionIds.length; i++) {
            this.addTransactionId(transactionIds[i]);
        }
    };
    MobileBulkTransactionEditor.prototype.removeTransactionId = function (transactionId) {
        this.ids = this.ids.filter(function (id) { return id !== transactionId; });
    };
    MobileBulkTransactionEditor.prototype.containsTransactionId = function (transactionId) { return this.ids.indexOf(transactionId) >= 0; };
    MobileBulkTransactionEditor.prototype.count = function () { return this.ids.length; };
    MobileBulkTransactionEditor.prototype.transactionIdAtIndex = function (index) { return this.ids[index] || null; };

    /** The selected rows: transactions, or schedules (a list's made-up other side of a scheduled transfer stands for its schedule). */
    MobileBulkTransactionEditor.prototype.rows = function (tx) {
        return this.ids.map(function (id) {
            var row = storedRow(tx, 'Transactions', id);
            if (row) {
                row.onBudget = accountOnBudget(tx, row.accountId);
                row.transferOnBudget = !!row.transferAccountId && accountOnBudget(tx, row.transferAccountId);
                row.isSplit = select(tx, 'SELECT 1 FROM SubTransactions WHERE transactionId = ? AND isTombstone = 0', [id]).length > 0;
                return row;
            }
            FABRICATED_SUFFIXES.forEach(function (suffix, index) {
                if (id.indexOf(suffix) > 0) {
                    id = id.substring(0, id.indexOf(suffix));
                    id = index === 0 ? id : select(tx, 'SELECT scheduledTransactionId AS id FROM ScheduledSubTransactions WHERE entityId = ?', [id])[0].id;
                }
            });
            row = storedRow(tx, 'ScheduledTransactions', id);
            if (row) {
                row.scheduled = true;
            }
            return row;
        }).filter(function (row) { return row !== null; });
    };
    MobileBulkTransactionEditor.prototype.read = function (work) {
        var editor = this;
        return inTransaction(function (tx) { return work(editor.rows(tx), tx); });
    };
    /** Runs work(tx, rows) on the selection; a refusal from its preflight comes back and nothing is written. */
    MobileBulkTransactionEditor.prototype.change = function (preflight, work) {
        var check = preflight.call(this);
        if (check.hasError() && !check.canContinue) {
            return check.validationError;
        }
        var budgetVersionId = this.budgetVersionId;
        var editor = this;
        return inTransaction(function (tx) { return work(tx, editor.rows(tx), budgetVersionId) || null; });
    };
    MobileBulkTransactionEditor.prototype.sum = function () {
        return this.read(function (rows) { return rows.reduce(function (sum, row) { return sum + row.amount; }, 0); });
    };
    MobileBulkTransactionEditor.prototype.common = function (column) {
        return this.read(function (rows) {
            var values = rows.map(function (row) { return row[column]; }).filter(function (value, i, all) { return all.indexOf(value) === i; });
            return values.length === 1 && values[0] !== undefined ? values[0] : null;
        });
    };
    MobileBulkTransactionEditor.prototype.checkedIdForAccountSelection = function () { return this.common('accountId'); };
    MobileBulkTransactionEditor.prototype.checkedIdForCategorySelection = function () { return this.common('subCategoryId'); };
    MobileBulkTransactionEditor.prototype.checkedIdForPayeeSelection = function () { return this.common('payeeId'); };
    /** The first day of the month all the selected transactions fall in ("YYYY-MM-01"), else null. */
    MobileBulkTransactionEditor.prototype.commonMonthForCategoryBalances = function () {
        var months = this.read(function (rows) {
            return rows.map(function (row) { return isoDay(row.scheduled ? dayMillis(row.upcomingInstances.substring(1, 11)) : row.date).substring(0, 7); });
        });
        return months.length > 0 && months.every(function (month) { return month === months[0]; }) ? months[0] + '-01' : null;
    };
    MobileBulkTransactionEditor.prototype.selectedDescription = function () {
        var budgetVersionId = this.budgetVersionId;
        var format = inTransaction(function (tx) {
            return JSON.parse(select(tx, 'SELECT currencyFormat FROM Budgets WHERE budgetVersionId = ?', [budgetVersionId])[0].currencyFormat);
        });
        return this.count() + (this.count() === 1 ? ' transaction, ' : ' transactions, ') + formatAmount(format, this.sum());
    };

    function allScheduled(rows) { return rows.length > 0 && rows.every(function (row) { return row.scheduled; }); }
    function anyScheduled(rows) { return rows.some(function (row) { return row.scheduled; }); }
    function anyReconciled(rows) { return rows.some(function (row) { return row.cleared === 'Reconciled'; }); }
    function categorizable(row) { return !row.scheduled && row.onBudget && !row.isSplit && !row.transferOnBudget; }

    // Approving: scheduled transactions alone are entered now; others are approved.
    MobileBulkTransactionEditor.prototype.approveActionTitle = function () { return this.read(allScheduled) ? 'Enter Now' : 'Approve'; };
    MobileBulkTransactionEditor.prototype.approveEnabled = function () { return !this.preflightApprove().hasError(); };
    MobileBulkTransactionEditor.prototype.preflightApprove = function () {
        return this.read(function (rows) {
            if (rows.length === 0 || (!allScheduled(rows) && anyScheduled(rows))) {
                return bulkResult(bulkError('ApproveMixed', 'Nothing to approve', 'Select either scheduled transactions or entered ones.'), false);
            }
            if (!allScheduled(rows) && rows.every(function (row) { return row.accepted === 1; })) {
                return bulkResult(bulkError('AlreadyApproved', 'Nothing to approve', 'The selected transactions are approved already.'), false);
            }
            return bulkResult(null, true);
        });
    };
    MobileBulkTransactionEditor.prototype.approve = function () {
        return this.change(this.preflightApprove, function (tx, rows, budgetVersionId) {
            rows.forEach(function (row) {
                if (row.scheduled) {
                    enterInstance(tx, budgetVersionId, row, builderFromRow(tx, row, 'ScheduledSubTransactions', 'scheduledTransactionId'), todayIso());
                } else {
                    write(tx, "UPDATE Transactions SET accepted = 1, source = CASE WHEN source = 'Pending' THEN NULL ELSE source END " +
                        'WHERE entityId = ?', [row.entityId]);
                }
            });
        });
    };

    MobileBulkTransactionEditor.prototype.deleteActionTitle = function () { return 'Delete'; };
    MobileBulkTransactionEditor.prototype.deleteEnabled = function () { return this.count() > 0; };
    /** Deleting reconciled transactions changes a balance the bank confirmed: asked first. */
    MobileBulkTransactionEditor.prototype.preflightDelete = function () {
        return this.read(function (rows) {
            if (rows.length === 0) {
                return bulkResult(bulkError('NothingSelected', 'Nothing selected', 'Select the transactions to delete.'), false);
            }
            return anyReconciled(rows) ? bulkResult(bulkError('DeleteReconciled', 'Delete reconciled transactions?',
                'Some of these transactions are reconciled; deleting them changes the reconciled balance.'), true, 'Delete') : bulkResult(null, true);
        });
    };
    MobileBulkTransactionEditor.prototype['delete'] = function () {
        var editor = this;
        return this.change(function () { return bulkResult(null, true); }, function (tx, rows, budgetVersionId) {
            rows.forEach(function (row) {
                if (row.scheduled) {
                    write(tx, 'UPDATE ScheduledTransactions SET isTombstone = 1 WHERE entityId = ?', [row.entityId]);
                    queueFromDate(tx, budgetVersionId, row.date);
                } else if (storedRow(tx, 'Transactions', row.entityId)) {
                    // (the other side of a transfer selected with it is gone already)
                    deleteFull(tx, budgetVersionId, row.entityId);
                }
            });
            editor.reset();
        });
    };

    MobileBulkTransactionEditor.prototype.flagEnabled = function () { return this.count() > 0; };
    MobileBulkTransactionEditor.prototype.removeFlagEnabled = function () {
        return this.read(function (rows) { return rows.some(function (row) { return !!row.flag; }); });
    };
    /** Sets the flag (a null flag removes it) on every selected transaction and schedule. */
    MobileBulkTransactionEditor.prototype.flag = function (flag) {
        this.change(function () { return bulkResult(null, true); }, function (tx, rows) {
            rows.forEach(function (row) {
                write(tx, 'UPDATE ' + (row.scheduled ? 'ScheduledTransactions' : 'Transactions') + ' SET flag = ? WHERE entityId = ?',
                    [flag || null, row.entityId]);
            });
        });
    };

    // Clearing: any uncleared among them clears all, else all become uncleared.
    MobileBulkTransactionEditor.prototype.clearUnclearActionTitle = function () {
        return this.read(function (rows) { return rows.some(function (row) { return row.cleared !== 'Cleared'; }); }) ? 'Clear' : 'Unclear';
    };
    MobileBulkTransactionEditor.prototype.clearUnclearEnabled = function () { return !this.preflightClearUnclear().hasError(); };
    MobileBulkTransactionEditor.prototype.preflightClearUnclear = function () {
        return this.read(function (rows) {
            if (rows.length === 0 || anyScheduled(rows) || anyReconciled(rows)) {
                return bulkResult(bulkError('NotClearable', 'Can\'t clear these', 'Scheduled and reconciled transactions keep their cleared status.'), false);
            }
            return bulkResult(null, true);
        });
    };
    MobileBulkTransactionEditor.prototype.clearUnclear = function () {
        var cleared = this.clearUnclearActionTitle() === 'Clear' ? 'Cleared' : 'Uncleared';
        return this.change(this.preflightClearUnclear, function (tx, rows) {
            rows.forEach(function (row) {
                applyToAccount(tx, row, -1);
                row.cleared = cleared;
                applyToAccount(tx, row, 1);
                write(tx, 'UPDATE Transactions SET cleared = ? WHERE entityId = ?', [cleared, row.entityId]);
            });
        });
    };

    // Moving to another account: a transfer's other side follows; a budget account's category stays where the new account is one.
    MobileBulkTransactionEditor.prototype.moveToAccountActionTitle = function () { return 'Move to Account'; };
    MobileBulkTransactionEditor.prototype.moveToAccountEnabled = function () { return !this.preflightMove().hasError(); };
    MobileBulkTransactionEditor.prototype.preflightMove = function () {
        return this.read(function (rows) {
            if (rows.length === 0 || anyScheduled(rows) || anyReconciled(rows)) {
                return bulkResult(bulkError('NotMovable', 'Can\'t move these', 'Scheduled and reconciled transactions stay in their account.'), false);
            }
            return bulkResult(null, true);
        });
    };
    MobileBulkTransactionEditor.prototype.preflightMoveToAccountId = function (accountId) {
        var check = this.preflightMove();
        var budgetVersionId = this.budgetVersionId;
        return check.hasError() ? check : this.read(function (rows, tx) {
            if (select(tx, 'SELECT 1 FROM Accounts WHERE entityId = ? AND budgetVersionId = ? AND isTombstone = 0 AND isClosed = 0',
                [accountId, budgetVersionId]).length === 0) {
                return bulkResult(bulkError('AccountNotFound', 'No such account', 'Choose an open account to move to.'), false);
            }
            if (rows.some(function (row) { return row.transferAccountId === accountId; })) {
                return bulkResult(bulkError('TransferToSameAccount', 'Transfer to the same account',
                    'A transfer can\'t move into the account it transfers with.'), false);
            }
            return bulkResult(null, true);
        });
    };
    MobileBulkTransactionEditor.prototype.moveToAccountId = function (accountId) {
        return this.change(function () { return this.preflightMoveToAccountId(accountId); }, function (tx, rows, budgetVersionId) {
            var onBudget = accountOnBudget(tx, accountId);
            rows.forEach(function (row) {
                applyToAccount(tx, row, -1);
                row.accountId = accountId;
                applyToAccount(tx, row, 1);
                queueFromDate(tx, budgetVersionId, row.date);
                write(tx, 'UPDATE Transactions SET accountId = ?, subCategoryId = CASE WHEN ? THEN subCategoryId END WHERE entityId = ?',
                    [accountId, onBudget ? 1 : 0, row.entityId]);
                write(tx, 'UPDATE Transactions SET transferAccountId = ? WHERE transferTransactionId = ? AND isTombstone = 0', [accountId, row.entityId]);
            });
        });
    };

    // Categorizing: splits, transfers between budget accounts and other accounts' transactions keep theirs.
    MobileBulkTransactionEditor.prototype.setCategoryActionTitle = function () { return 'Categorize'; };
    MobileBulkTransactionEditor.prototype.setCategoryEnabled = function () {
        return this.read(function (rows) { return rows.some(categorizable); });
    };
    MobileBulkTransactionEditor.prototype.preflightSetCategoryId = function (categoryId) {
        var budgetVersionId = this.budgetVersionId;
        return this.read(function (rows, tx) {
            if (select(tx, 'SELECT 1 FROM SubCategories WHERE entityId = ? AND budgetVersionId = ? AND isTombstone = 0 AND ' +
                "COALESCE(internalName, '') != ?", [categoryId, budgetVersionId, SPLIT_CATEGORY]).length === 0) {
                return bulkResult(bulkError('CategoryNotFound', 'No such category', 'Choose a category to set.'), false);
            }
            if (!rows.some(categorizable)) {
                return bulkResult(bulkError('NotCategorizable', 'Can\'t categorize these',
                    'Splits, scheduled transactions and transfers between budget accounts keep their categories.'), false);
            }
            return rows.every(categorizable) ? bulkResult(null, true) : bulkResult(bulkError('SomeNotCategorizable', 'Categorize the others?',
                'Splits, scheduled transactions and transfers between budget accounts keep their categories.'), true, 'Categorize');
        });
    };
    MobileBulkTransactionEditor.prototype.setCategoryToId = function (id) {
        return this.change(function () { return this.preflightSetCategoryId(id); }, function (tx, rows, budgetVersionId) {
            rows.filter(categorizable).forEach(function (row) {
                write(tx, 'UPDATE Transactions SET subCategoryId = ? WHERE entityId = ?', [id, row.entityId]);
                queueFromDate(tx, budgetVersionId, row.date);
            });
        });
    };

    // Matching: one matched transaction is unmatched; one entered by hand and one imported are matched.
    MobileBulkTransactionEditor.prototype.matchUnmatchActionTitle = function () {
        return this.read(function (rows) {
            if (rows.length === 1 && !rows[0].scheduled) {
                return rows[0].source === 'Matched' ? 'Unmatch' : 'Match';
            }
            var entered = rows.filter(function (row) { return !row.scheduled && !row.source; });
            var imported = rows.filter(function (row) { return row.source === 'Imported' || row.source === 'ImportedPending'; });
            return rows.length === 2 && entered.length === 1 && imported.length === 1 ? 'Match' : '';
        });
    };
    MobileBulkTransactionEditor.prototype.matchUnmatchEnabled = function () { return this.matchUnmatchActionTitle() !== ''; };
    MobileBulkTransactionEditor.prototype.preflightMatchUnmatch = function () {
        var title = this.matchUnmatchActionTitle();
        if (title === '' || (title === 'Match' && this.count() !== 2)) {
            return bulkResult(bulkError('NotMatchable', 'Can\'t match these',
                'Match one transaction entered by hand with one imported, or unmatch one matched transaction.'), false);
        }
        return bulkResult(null, true);
    };
    MobileBulkTransactionEditor.prototype.matchUnmatch = function () {
        return this.change(this.preflightMatchUnmatch, function (tx, rows, budgetVersionId) {
            if (rows.length === 1) {
                unmatchPair(tx, budgetVersionId, rows[0].entityId);
            } else {
                var entered = rows[0].source ? rows[1] : rows[0];
                matchPair(tx, budgetVersionId, entered.entityId, (entered === rows[0] ? rows[1] : rows[0]).entityId);
            }
        });
    };

    // Duplicating: each selected transaction again (with its split lines and transfer), entered by hand and uncleared.
    MobileBulkTransactionEditor.prototype.duplicateEnabled = function () {
        return this.read(function (rows) { return rows.length > 0 && !anyScheduled(rows); });
    };
    MobileBulkTransactionEditor.prototype.duplicate = function () {
        if (!this.duplicateEnabled()) {
            return bulkResult(bulkError('NotDuplicable', 'Can\'t duplicate these', 'Scheduled transactions can\'t be duplicated.'), false);
        }
        var budgetVersionId = this.budgetVersionId;
        var affected = [];
        var ids = inTransaction(function (tx) {
            return this.rows(tx).filter(function (row) { return !row.transferSubTransactionId; }).map(function (row) {
                var builder = builderFromRow(tx, row, 'SubTransactions', 'transactionId');
                if (builder.splitEntries.length === 0 && row.transferAccountId) {
                    builder.categoryId = accountOnBudget(tx, row.transferAccountId) ? null : row.subCategoryId;
                }
                saveFull(tx, budgetVersionId, builder, true);
                affected = affected.concat(builder.subCategoryIdsAffectedBySave);
                return builder.transactionId;
            });
        }.bind(this));
        return bulkResult(null, true, null, affected, ids);
    };

    // ---- search: the list's search bar ----

    /** Milliunits of a typed amount ("12.34", "$1,200", "-5"), or null if the word is not one. */
    function searchAmount(word) {
        var plain = word.replace(/[$€£,\s]/g, '').replace(/^[-+\u2212]/, '');
        return /^(\d+\.?\d*|\.\d+)$/.test(plain) ? Math.round(Number(plain) * 1000) : null;
    }

    /**
     * The search bar's query: every word of the text must be found in the payee, category (or a split line's), account
     * or memo, or be the amount (either sign). The query gives the columns the lists read (TransactionsQueries'
     * aliases); the text and ids go in as arguments.
     */
    function MobileTransactionSearchQueryBuilder(entityManager) { }
    MobileTransactionSearchQueryBuilder.prototype.mobileSearchQuery = function (searchText, budgetVersionId, accountId, includePending, includeReconciled) {
        var words = String(searchText || '').trim().split(/\s+/).filter(function (word) { return word !== ''; });
        var blocks = [
            { table: 'Transactions', subs: 'SubTransactions', parent: 'transactionId', date: 'T.date', scheduled: 0,
                where: "COALESCE(T.source, '') IN ('', 'Scheduler', 'Matched', 'Imported', 'ImportedPending'" + (includePending ? ", 'Pending')" : ')') +
                    (includeReconciled ? '' : " AND COALESCE(T.cleared, '') != 'Reconciled'") },
            { table: 'ScheduledTransactions', subs: 'ScheduledSubTransactions', parent: 'scheduledTransactionId', scheduled: 1,
                date: "(strftime('%s', substr(T.upcomingInstances, 2, 10) || ' 12:00:00') * 1000)", where: 'length(T.upcomingInstances) >= 12' }
        ];
        var args = [];
        var query = blocks.map(function (block) {
            var conditions = ['T.budgetVersionId = ?', 'T.isTombstone = 0', block.where];
            args.push(budgetVersionId);
            if (accountId) {
                conditions.push('T.accountId = ?');
                args.push(accountId);
            }
            words.forEach(function (word) {
                var like = '%' + word.replace(/[\\%_]/g, '\\$&') + '%';
                var amount = searchAmount(word);
                conditions.push("(P.name LIKE ? ESCAPE '\\' OR SC.name LIKE ? ESCAPE '\\' OR A.accountName LIKE ? ESCAPE '\\' OR " +
                    "TA.accountName LIKE ? ESCAPE '\\' OR T.memo LIKE ? ESCAPE '\\' OR EXISTS (SELECT 1 FROM " + block.subs + ' S ' +
                    'LEFT JOIN SubCategories SS ON SS.entityId = S.subCategoryId WHERE S.' + block.parent + ' = T.entityId AND ' +
                    "S.isTombstone = 0 AND (SS.name LIKE ? ESCAPE '\\' OR S.memo LIKE ? ESCAPE '\\'))" + (amount === null ? '' : ' OR ABS(T.amount) = ?') + ')');
                args.push(like, like, like, like, like, like, like);
                if (amount !== null) {
                    args.push(amount);
                }
            });
            return 'SELECT T.entityId AS transactionId, ' + block.date + ' AS date, ' + (block.scheduled ? 'NULL' : 'T.cleared') + ' AS cleared, ' +
                block.scheduled + ' AS isScheduledTransaction, ' + (block.scheduled ? 'T.frequency' : 'NULL') + ' AS frequency, ' +
                "CASE WHEN T.transferAccountId IS NULL THEN P.name WHEN T.amount <= 0 THEN 'Transfer to: ' || TA.accountName " +
                "ELSE 'Transfer from: ' || TA.accountName END AS payeeName, T.amount AS amount, T.memo AS memo, A.accountName AS accountName, " +
                'CASE WHEN A.onBudget = 1 THEN SC.internalName END AS categoryInternalName, T.flag AS flag, ' +
                (block.scheduled ? '1' : 'T.accepted') + ' AS isAccepted, ' +
                (block.scheduled ? '0' : "CASE WHEN T.source = 'Pending' THEN 1 ELSE 0 END") + ' AS isPendingTransaction, ' +
                (block.scheduled ? '0' : "CASE WHEN T.source = 'ImportedPending' THEN 1 ELSE 0 END") + ' AS isImportedPendingTransaction, ' +
                'CASE WHEN A.onBudget = 1 THEN T.subCategoryId END AS categoryId, ' +
                "CASE WHEN A.onBudget = 0 THEN '' WHEN TA.onBudget = 1 THEN 'Transfer' " +
                "WHEN SC.internalName = 'Category/__ImmediateIncome__' THEN 'Inflow: Ready to Assign' " +
                "WHEN SC.internalName = 'Category/__Split__' THEN 'Split (Multiple Categories)…' ELSE SC.name END AS categoryName, " +
                "CASE WHEN SC.internalName = 'Category/__Split__' THEN 1 ELSE 0 END AS isSplit, " +
                (block.scheduled ? 'NULL' : 'T.matchedTransactionId') + ' AS matchedTransactionId, A.onBudget AS accountOnBudget ' +
                'FROM ' + block.table + ' T LEFT JOIN Accounts A ON A.entityId = T.accountId LEFT JOIN Accounts TA ON TA.entityId = T.transferAccountId ' +
                'LEFT JOIN Payees P ON P.entityId = T.payeeId LEFT JOIN SubCategories SC ON SC.entityId = T.subCategoryId ' +
                'WHERE ' + conditions.join(' AND ');
        }).join(' UNION ALL ') + ' ORDER BY isScheduledTransaction DESC, isPendingTransaction DESC, date DESC, amount, transactionId';
        return { query: query, arguments: args };
    };

    // ---- payee locations: forgetting the places a payee was used ----

    function BulkPayeeLocationEditor(entityManager) {
        this.ids = [];
    }
    BulkPayeeLocationEditor.prototype.setIds = function (ids) {
        this.ids = [];
        for (var i = 0; i < ids.length; i++) {
            this.ids.push(ids[i]);
        }
    };
    BulkPayeeLocationEditor.prototype.deletePayeeLocations = function () {
        var ids = this.ids;
        inTransaction(function (tx) {
            write(tx, 'UPDATE PayeeLocations SET isTombstone = 1 WHERE entityId IN (' + placeholders(ids) + ')', ids);
        });
    };

    // ---- a number typed digit by digit (a form's number entry) ----

    /**
     * A number entered at the currency's smallest unit (in milliunits), like the keypad's calculator. The sign behaviour
     * fixes the sign ('positive', 'negative') or keeps the one set with the value ('either'); with the initial key-press
     * behaviour 'replace', the first digit typed after a value is set starts a new number, with 'append' it goes on.
     */
    function MobileNumberBuilder(decimalDigits) {
        this.setDecimalDigits(decimalDigits);
        this.signBehavior = 'either';
        this.initialKeyPressBehavior = 'replace';
        this.setValue(0);
    }
    MobileNumberBuilder.prototype.setDecimalDigits = MobileCalculator.prototype.setDecimalDigits;
    MobileNumberBuilder.prototype.getDecimalDigits = function () { return this.decimalDigits; };
    MobileNumberBuilder.prototype.setSignBehavior = function (signBehavior) { this.signBehavior = signBehavior; };
    MobileNumberBuilder.prototype.getSignBehavior = function () { return this.signBehavior; };
    MobileNumberBuilder.prototype.setInitialKeyPressBehavior = function (behavior) { this.initialKeyPressBehavior = behavior; };
    MobileNumberBuilder.prototype.getInitialKeyPressBehavior = function () { return this.initialKeyPressBehavior; };
    MobileNumberBuilder.prototype.getIsNegative = function () {
        return this.signBehavior === 'negative' || (this.signBehavior !== 'positive' && this.negative);
    };
    MobileNumberBuilder.prototype.getValue = function () { return this.getIsNegative() ? -this.value : this.value; };
    MobileNumberBuilder.prototype.setValue = function (value) {
        this.value = Math.abs(value);
        this.negative = value < 0;
        this.typed = false;
    };
    MobileNumberBuilder.prototype.processDigit = function (digit) {
        if (!this.typed && this.initialKeyPressBehavior === 'replace') {
            this.value = 0;
        }
        this.typed = true;
        this.value = (Math.floor(this.value / this.unit) * 10 + Number(digit)) * this.unit;
    };
    MobileNumberBuilder.prototype.processBackspace = function () {
        this.typed = true;
        this.value = Math.floor(this.value / this.unit / 10) * this.unit;
    };

    expose('managers', { MobileBulkTransactionEditor: MobileBulkTransactionEditor });
    expose('queries', { MobileTransactionSearchQueryBuilder: MobileTransactionSearchQueryBuilder });
    expose('baseManagers', { BulkPayeeLocationEditor: BulkPayeeLocationEditor });
    expose('utilities', { MobileNumberBuilder: MobileNumberBuilder });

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
            'lastReconciledAt, directImportStatus FROM Accounts WHERE entityId = ? AND budgetVersionId = ? AND isTombstone = 0', [accountId, budgetVersionId])[0] || null;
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
     * adjustment, every cleared transaction becomes reconciled (their months queued, as for any changed transaction),
     * and the account records when.
     */
    MobileAccountEditor.prototype.saveChangesAndReconcile = function (newBalance) {
        var errors = this.saveChanges();
        if (errors.length > 0) {
            return errors;
        }
        this.adjustAccountBalance(newBalance, true, false, true, 'Entered automatically by reconciliation');
        var accountId = this.accountId;
        var budgetVersionId = this.budgetVersionId;
        inTransaction(function (tx) {
            var first = select(tx, "SELECT MIN(date) AS date FROM Transactions WHERE accountId = ? AND cleared = 'Cleared' AND isTombstone = 0", [accountId])[0];
            if (first.date !== null) {
                queueFromDate(tx, budgetVersionId, first.date);
            }
            write(tx, "UPDATE Transactions SET cleared = 'Reconciled' WHERE accountId = ? AND cleared = 'Cleared' AND isTombstone = 0", [accountId]);
            write(tx, 'UPDATE Accounts SET lastReconciledAt = ? WHERE entityId = ?', [Date.now(), accountId]);
        });
        return errors;
    };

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
        this.tabs = new SegmentedValuePickerViewStateModel('loanTabs', '', ['Overview', 'Activity'], 'Overview');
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
                'WHERE T.accountId = ? AND T.isTombstone = 0 AND ' + NOT_MATCHED_IMPORT + ' ORDER BY T.date, T.entityId', [manager.accountId]);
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
                months[month] = { type: 'LoanAccountMonthHeader', identifier: 'month/' + month, total: 0, text: monthLabel(month) };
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

    /**
     * Linked accounts: an account linked to its bank through the server's bank-data service carries the import's
     * status (Accounts.directImportStatus, one of DirectImportStatus' names, as sync brings it); null when not linked.
     */
    var DIRECT_IMPORT_NEEDS_USER = ['update', 'reauthorize'];
    var DIRECT_IMPORT_STOPPED = ['blocked', 'maintenance', 'unavailable'];

    /** The budget's linked accounts' import (or, with an account, that account's). */
    function MobileDirectImportManager(entityManager, accountId) {
        this.budgetVersionId = state.activeBudgetVersionId;
        this.accountId = accountId || null;
    }
    /** The open linked accounts' statuses (the manager's account's alone when it has one). */
    MobileDirectImportManager.prototype.statuses = function () {
        var manager = this;
        return manager.budgetVersionId === null ? [] : inTransaction(function (tx) {
            return select(tx, 'SELECT directImportStatus AS status FROM Accounts WHERE budgetVersionId = ? AND isTombstone = 0 AND ' +
                'isClosed = 0 AND directImportStatus IS NOT NULL AND (? IS NULL OR entityId = ?)',
                [manager.budgetVersionId, manager.accountId, manager.accountId]).map(function (row) { return row.status; });
        });
    };
    /** The account's import status; 'disabled' when it is not linked. */
    MobileDirectImportManager.prototype.accountStatus = function (accountId) {
        var budgetVersionId = this.budgetVersionId;
        var row = inTransaction(function (tx) {
            return select(tx, 'SELECT directImportStatus AS status FROM Accounts WHERE entityId = ? AND budgetVersionId = ?', [accountId, budgetVersionId])[0];
        });
        return row && row.status ? row.status : 'disabled';
    };
    /** How many linked accounts wait for the user to update (or reauthorize) their link. */
    MobileDirectImportManager.prototype.accountsToBeUpdated = function () {
        return this.statuses().filter(function (status) { return DIRECT_IMPORT_NEEDS_USER.indexOf(status) >= 0; }).length;
    };
    MobileDirectImportManager.prototype.hasError = function () {
        return this.statuses().indexOf('error') >= 0;
    };
    MobileDirectImportManager.prototype.isEnabled = function () {
        return this.statuses().length > 0;
    };
    /** Whether an import can be asked for: a linked account whose bank's service is not stopped. */
    MobileDirectImportManager.prototype.canUpdateBeStarted = function () {
        return this.statuses().some(function (status) { return DIRECT_IMPORT_STOPPED.indexOf(status) < 0; });
    };

    /**
     * Unlinks the account from its bank (the server's bank-data service stops importing and clears the account's link),
     * then marks it unlinked here as the server's change, which no sync sends back over a later link.
     */
    function unlinkFromDirectImport(budgetVersionId, accountId) {
        return serverCall('unlinkAccount', { budget_version_id: budgetVersionId, account_id: accountId }).then(function () {
            inTransaction(function (tx) {
                asServerChange(tx, function () {
                    write(tx, 'UPDATE Accounts SET directImportStatus = NULL, directImportInstitutionName = NULL, directImportAccountName = NULL ' +
                        'WHERE entityId = ?', [accountId]);
                });
            });
            return validationErrors([]);
        });
    }
    MobileAccountEditor.prototype.unlinkFromDirectImport = function () {
        return unlinkFromDirectImport(this.budgetVersionId, this.accountId);
    };
    AccountDetailEditor.prototype.unlinkAccount = function () {
        var editor = this;
        return unlinkFromDirectImport(this.budgetVersionId, this.accountId).then(function (errors) {
            editor.reload();
            return errors;
        });
    };

    expose('features', { DeleteAccountAction: DeleteAccountAction, MoveAccountAction: MoveAccountAction });
    expose('managers', { MobileAccountEditor: MobileAccountEditor });
    expose('managers', { MobileDirectImportManager: MobileDirectImportManager });
    expose('viewStateModels', { LoanAccountManager: LoanAccountManager, LoanAccountManagerFactory: LoanAccountManagerFactory });

    // ---- family: plans, members, invites, shared budgets ----

    /**
     * Family sharing against the server (its family operations answer the signed-in user's family details: the plan,
     * its members, the manager's open invites, the user's budgets with whom each is shared). FamilyManager keeps the
     * last details, writes the plan and its members to Families / FamilyMembers, and hands the screens their view
     * states; every model it makes is registered by identifier, where the screens look them up.
     */
    function FamilyManager(entityManager) {
        this.models = {};
        this.details = { family: null, members: [], invites: [], budgets: [], email_verified: false };
        this.isCurrentUserAMember = false;
        this.isCurrentUserThePlanManager = false;
        this.inviteSentCard = null;
        this.welcome = this.register(new FamilyWelcomeViewStateModel(this));
    }
    FamilyManager.prototype.register = function (model) {
        this.models[model.identifier] = model;
        return model;
    };
    FamilyManager.prototype.getViewStateModelForIdentifier = function (identifier) { return this.models[identifier] || null; };
    /** Runs a family operation; its answer becomes the manager's details. */
    FamilyManager.prototype.call = function (operation, data) {
        var manager = this;
        return serverCall(operation, data || {}).then(function (details) {
            manager.details = details;
            var family = details.family || null;
            manager.isCurrentUserThePlanManager = family !== null && family.manager_id === state.userId;
            manager.isCurrentUserAMember = family !== null && !manager.isCurrentUserThePlanManager;
            storeFamily(details);
            return details;
        });
    };
    FamilyManager.prototype.initializeFlow = function () { return this.call('getFamilyDetails').then(function () { }); };
    FamilyManager.prototype.getShouldShowWelcomeScreen = function () { return !this.details.family; };
    FamilyManager.prototype.getSettingsMenuItemText = function () { return this.details.family ? 'Manage Members' : 'Share Your Subscription'; };
    FamilyManager.prototype.getWelcomeViewState = function () { return this.welcome.getState(); };
    FamilyManager.prototype.getPlanManagerNameViewState = function () {
        this.planManagerName = this.planManagerName || this.register(new FamilyPlanManagerNameViewStateModel(this));
        return this.planManagerName.getState();
    };
    FamilyManager.prototype.getInviteAndManageMembersViewState = function () {
        return this.register(new FamilyInviteAndManageMembersViewStateModel(this)).getState();
    };
    /** A new invite form each time the screen opens. */
    FamilyManager.prototype.getInviteMemberViewState = function () {
        return this.register(new FamilyInviteMemberViewStateModel(this)).getState();
    };
    /** The details of a member, an open invite or one of the user's budgets, fetched fresh (rejects when it is gone). */
    FamilyManager.prototype.fetched = function (Model, id) {
        var manager = this;
        return this.call('getFamilyDetails').then(function () { return manager.register(new Model(manager, id)).getState(); });
    };
    FamilyManager.prototype.fetchMemberDetailsViewState = function (memberId) { return this.fetched(FamilyMemberDetailsViewStateModel, memberId); };
    FamilyManager.prototype.fetchInviteDetailsViewState = function (inviteId) { return this.fetched(FamilyPendingInviteDetailsViewStateModel, inviteId); };
    FamilyManager.prototype.fetchShareBudgetMemberListViewState = function (budgetId) {
        return this.fetched(FamilyShareBudgetMemberListViewStateModel, budgetId);
    };
    /** A member of someone else's plan is told whose plan a new budget belongs to. */
    FamilyManager.prototype.getNewBudgetCreationWarningEvviNiaState = function () {
        if (!this.isCurrentUserAMember) {
            return null;
        }
        return { identifier: 'family/newBudgetWarning', type: 'Callout', layoutDirection: 'vertical', role: 'warning', theme: 'subtle',
            image: '', title: 'You are on ' + this.details.family.plan_manager_name + "'s plan", subtitle: null, action: null,
            body: [{ content: 'A budget you create is yours, and you keep it as long as you are a member of the plan.', highlighted: false }] };
    };
    FamilyManager.prototype.member = function (userId) {
        return this.details.members.filter(function (member) { return member.userId === userId; })[0] || null;
    };
    /** The other members of the plan (not the signed-in user). */
    FamilyManager.prototype.others = function () {
        return this.details.members.filter(function (member) { return member.userId !== state.userId; });
    };
    FamilyManager.prototype.budget = function (budgetId) {
        var found = this.details.budgets.filter(function (budget) { return budget.budget_id === budgetId; })[0];
        if (!found) {
            throw new Error('Not a budget of yours: ' + budgetId);
        }
        return found;
    };

    /** The plan and its members as the app's tables hold them, and the user's place in it. */
    function storeFamily(details) {
        var family = details.family || null;
        inTransaction(function (tx) {
            write(tx, 'UPDATE Users SET familyId = ?, familyRole = ? WHERE entityId = ?', [family && family.family_id,
                family && (family.manager_id === state.userId ? 'manager' : 'member'), state.userId]);
            if (family !== null) {
                write(tx, 'INSERT INTO Families (familyId, planManagerName) VALUES (?, ?) ON CONFLICT(familyId) DO UPDATE SET ' +
                    'planManagerName = excluded.planManagerName, isTombstone = 0', [family.family_id, family.plan_manager_name]);
                write(tx, 'UPDATE FamilyMembers SET isTombstone = 1 WHERE familyId = ?', [family.family_id]);
                details.members.forEach(function (member) {
                    write(tx, 'INSERT OR REPLACE INTO FamilyMembers (entityId, familyId, userId, name, email, role) VALUES (?, ?, ?, ?, ?, ?)',
                        [member.entityId, family.family_id, member.userId, member.name, member.email, member.role]);
                });
            }
        });
    }

    /** A family operation's refusal (4xx but a session's or a subscription's) as the form's validation error. */
    function familyRefusal(header) {
        return function (error) {
            if (error && error.statusCode >= 403 && error.statusCode < 500) {
                return validationErrors([formError(error.id, header, error.message)]);
            }
            throw error;
        };
    }

    function noErrors() { return validationErrors([]); }

    function familyButton(identifier, title, action, onPress, role) {
        var button = new ButtonViewStateModel(identifier, title, '', action, onPress || function () { });
        button.state.isDestructive = role === 'destructive';
        button.state.isForCancellation = role === 'cancel';
        return button;
    }

    function FamilyTextField(identifier, title, value) {
        this.type = 'FormTextField';
        this.identifier = identifier;
        this.title = title;
        this.value = value || '';
    }
    FamilyTextField.prototype.getState = function () {
        return { type: this.type, identifier: this.identifier, value: this.value, placeholder: this.title, title: this.title };
    };
    FamilyTextField.prototype.setText = function (text) { this.value = text || ''; };
    FamilyTextField.prototype.text = function () { return this.value.trim(); };

    /** A checkbox (type CheckboxItem) or, in a group, one of its options (type SelectOption: selecting one clears the others). */
    function FamilyChoice(type, identifier, title, isSelected, group) {
        this.type = type;
        this.identifier = identifier;
        this.title = title;
        this.isSelected = isSelected;
        this.group = group;
    }
    FamilyChoice.prototype.getState = function () {
        return { type: this.type, identifier: this.identifier, title: this.title, isSelected: this.isSelected, isEnabled: true };
    };
    FamilyChoice.prototype.select = function () {
        var chosen = this;
        if (this.group) {
            this.group.forEach(function (option) { option.isSelected = option === chosen; });
        } else {
            this.isSelected = !this.isSelected;
        }
    };

    function FamilyAlertCard(identifier, image, title, body, buttons) {
        this.type = 'AlertCard';
        this.identifier = identifier;
        this.state = { type: 'AlertCard', identifier: identifier, headerImageDescriptor: image, title: title, body: body };
        this.buttons = buttons;
    }
    FamilyAlertCard.prototype.getState = function () {
        this.state.buttons = this.buttons.map(function (button) { return button.getState(); });
        return this.state;
    };
    FamilyAlertCard.prototype.buttonPressed = function (identifier) {
        this.buttons.filter(function (button) { return button.identifier === identifier; }).forEach(function (button) { button.pressed(); });
    };

    function familyHeader(identifier, text) { return { type: 'HeaderLabel', identifier: identifier, text: text, isPrimary: true, isMultiline: false }; }

    function familyDetailItem(identifier, title, action) {
        return { type: 'FamilyMemberDetailItem', identifier: identifier, title: title, iconSourceImageDescriptor: '',
            accessorySourceImageDescriptor: '', actionDescriptor: action || '' };
    }

    /** A card the manager registers, with its buttons, for the screen to find by identifier. */
    function familyCard(manager, identifier, image, title, body, buttons) {
        buttons.forEach(function (button) { manager.register(button); });
        return manager.register(new FamilyAlertCard(identifier, image, title, body, buttons));
    }

    /** Family models hand out the models their manager registered. */
    function familyLookup(identifier) { return this.manager.getViewStateModelForIdentifier(identifier); }

    // -- The welcome screen; starting a plan needs a confirmed e-mail address --

    function FamilyWelcomeViewStateModel(manager) {
        this.type = 'FamilyWelcome';
        this.identifier = 'family/welcome';
        this.manager = manager;
        this.errorAlertCardViewStateModel = null;
    }
    FamilyWelcomeViewStateModel.prototype.getState = function () {
        return { type: this.type, identifier: this.identifier, headerImageDescriptor: 'family_welcome', title: 'Share Your Subscription',
            headerText: 'Budget together', buttonText: 'Get Started', closeButtonText: 'Close',
            body: 'Invite up to five people to share your subscription. Everyone signs in with their own account, and you choose which budgets you share.',
            errorAlertCardViewState: this.errorAlertCardViewStateModel && this.errorAlertCardViewStateModel.getState() };
    };
    FamilyWelcomeViewStateModel.prototype.card = function (image, title, body, buttons) {
        var welcome = this;
        buttons.push(familyButton('family/welcome/card/close', 'Close', 'close_modal', function () { welcome.errorAlertCardViewStateModel = null; }, 'cancel'));
        this.errorAlertCardViewStateModel = familyCard(this.manager, 'family/welcome/card', image, title, body, buttons);
    };
    FamilyWelcomeViewStateModel.prototype.failed = function (error) {
        this.card('', 'Something went wrong', (error && error.message) || String(error), []);
    };
    FamilyWelcomeViewStateModel.prototype.getStarted = function () {
        var welcome = this;
        return this.manager.call('startFamilyPlan').then(function () {
            welcome.errorAlertCardViewStateModel = null;
        }, function (error) {
            if (error && error.id === 'email_not_verified') {
                welcome.card('family_require_email_verification', 'Confirm your email', 'Before you invite anyone, confirm your email address: ' +
                    'we send you a link.', [familyButton('family/welcome/card/send', 'Send Verification Email', 'send_email_verification')]);
            } else {
                welcome.failed(error);
            }
        });
    };
    FamilyWelcomeViewStateModel.prototype.sendVerificationEmail = function () {
        var welcome = this;
        return this.manager.call('sendEmailVerification').then(function () {
            welcome.card('family_require_email_verification', 'Check your email', 'We sent a link to your email address. ' +
                'Open it, then tap Get Started again.', []);
        }, function (error) { welcome.failed(error); });
    };

    // -- The plan manager's name --

    function FamilyPlanManagerNameViewStateModel(manager) {
        this.type = 'FamilyPlanManagerName';
        this.identifier = 'family/planManagerName';
        this.manager = manager;
        this.name = manager.register(new FamilyTextField('family/planManagerName/name', 'Your name', manager.details.family.plan_manager_name));
    }
    FamilyPlanManagerNameViewStateModel.prototype.getState = function () {
        return { type: this.type, identifier: this.identifier, headerImageDescriptor: 'family_plan_manager_name', title: 'Your Name',
            headerText: 'What should your family call you?', body: 'Invites and shared budgets show this name.',
            nameTextFieldViewState: this.name.getState(), buttonText: 'Continue', buttonIsEnabled: this.name.text() !== '',
            closeButtonText: 'Close' };
    };
    FamilyPlanManagerNameViewStateModel.prototype.submit = function () {
        return this.manager.call('setPlanManagerName', { name: this.name.text() }).then(noErrors, familyRefusal('Name not saved'));
    };

    // -- Members and open invites --

    function FamilyInviteAndManageMembersViewStateModel(manager) {
        this.type = 'FamilyInviteAndManageMembers';
        this.identifier = 'family/members';
        this.manager = manager;
    }
    FamilyInviteAndManageMembersViewStateModel.prototype.getViewStateModelForIdentifier = familyLookup;
    FamilyInviteAndManageMembersViewStateModel.prototype.clearAlertCallout = function () { this.manager.inviteSentCard = null; };
    FamilyInviteAndManageMembersViewStateModel.prototype.getState = function () {
        var manager = this.manager;
        var family = manager.details.family;
        var item = function (identifier, name, email, detailText, memberId, inviteId) {
            return { type: 'FamilyInviteAndManageMembersListItem', identifier: identifier, name: name, email: email,
                accessoryImageDescriptor: '', detailImage: '', detailText: detailText, memberId: memberId, inviteId: inviteId };
        };
        var list = [familyHeader('family/members/membersHeader', 'Members')].concat(manager.details.members.map(function (member) {
            var detail = member.userId === family.manager_id ? 'Plan Manager' : (member.userId === state.userId ? 'You' : null);
            return item('family/members/member/' + member.userId, member.name || member.email, member.email, detail, member.userId, null);
        }));
        if (manager.details.invites.length > 0) {
            list = list.concat([familyHeader('family/members/invitesHeader', 'Invites')], manager.details.invites.map(function (invite) {
                return item('family/members/invite/' + invite.invite_id, invite.invitee_name, invite.invitee_email,
                    invite.status === 'expired' ? 'Invite expired' : 'Invite sent', null, invite.invite_id);
            }));
        }
        var left = family.remaining_invites;
        return { type: this.type, identifier: this.identifier, title: 'Manage Members', headerImageDescriptor: 'family_coins_header',
            subtitle: manager.details.members.length + (manager.details.members.length === 1 ? ' person' : ' people') + ' on the plan',
            pendingInvitesAndMembersListViewStates: list, closeButtonText: 'Done',
            inviteSentAlertViewState: manager.inviteSentCard && manager.inviteSentCard.getState(),
            inviteSection: manager.isCurrentUserThePlanManager ? { type: 'FamilyInviteMemberSection', identifier: 'family/members/invite',
                header: 'Invite someone', body: 'Each person you invite uses their own account and sees only the budgets you share with them.',
                remainingInvites: remainingInvitesText(left), buttonText: 'Invite a Member', buttonIsVisible: left > 0, alertEvviNiaState: null } : null };
    };

    function remainingInvitesText(left) {
        return left === 0 ? 'No invites left' : left + (left === 1 ? ' invite left' : ' invites left');
    }

    // -- Inviting a member, with the manager's budgets to share --

    function FamilyInviteMemberViewStateModel(manager) {
        this.type = 'FamilyInviteMember';
        this.identifier = 'family/invite';
        this.manager = manager;
        this.name = manager.register(new FamilyTextField('family/invite/name', 'Name'));
        this.email = manager.register(new FamilyTextField('family/invite/email', 'Email'));
        this.budgets = manager.details.budgets.map(function (budget) {
            var box = manager.register(new FamilyChoice('CheckboxItem', 'family/invite/budget/' + budget.budget_id, budget.budget_name, false));
            box.budgetId = budget.budget_id;
            return box;
        });
        this.sentCard = null;
    }
    FamilyInviteMemberViewStateModel.prototype.getViewStateModelForIdentifier = familyLookup;
    FamilyInviteMemberViewStateModel.prototype.getState = function () {
        var family = this.manager.details.family;
        return { type: this.type, identifier: this.identifier, headerImageDescriptor: 'family_invite_member', title: 'Invite a Member',
            headerText: 'Who would you like to invite?', planManagerNameLabel: 'From', planManagerNameValue: family.plan_manager_name,
            remainingInvites: remainingInvitesText(family.remaining_invites), inviteeNameInputViewState: this.name.getState(),
            inviteeEmailInputViewState: this.email.getState(), inviteButtonText: 'Send Invite', closeButtonText: 'Cancel',
            isInviteButtonEnabled: this.name.text() !== '' && this.email.text() !== '',
            inviteSentAlertCardViewState: this.sentCard && this.sentCard.getState(),
            budgetsToShareViewStates: [familyHeader('family/invite/budgetsHeader', 'Budgets to share')]
                .concat(this.budgets.map(function (box) { return box.getState(); })) };
    };
    FamilyInviteMemberViewStateModel.prototype.submit = function () {
        var form = this;
        var manager = this.manager;
        var email = this.email.text();
        var budgetIds = this.budgets.filter(function (box) { return box.isSelected; }).map(function (box) { return box.budgetId; });
        return manager.call('inviteFamilyMember', { name: this.name.text(), email: email, budget_ids: budgetIds }).then(function () {
            var close = familyButton('family/invite/sent/close', 'Done', 'close_modal', function () { form.sentCard = null; });
            form.sentCard = manager.inviteSentCard = familyCard(manager, 'family/invite/sent', 'family_invite_sent', 'Invite Sent',
                'We emailed an invite to ' + email + '. It is valid for 7 days.', [close]);
            return noErrors();
        }, familyRefusal('Invite not sent'));
    };

    // -- A member's details: their name (the user's own can be edited), the user's budgets shared with them, removing them --

    function FamilyMemberDetailsViewStateModel(manager, memberId) {
        var details = this;
        this.type = 'FamilyMemberDetails';
        this.identifier = 'family/memberDetails/' + memberId;
        this.manager = manager;
        this.member = manager.member(memberId);
        if (this.member === null) {
            throw new Error('Not a member of the plan: ' + memberId);
        }
        this.isSelf = memberId === state.userId;
        this.alert = null;
        this.removeButton = manager.isCurrentUserThePlanManager && !this.isSelf ? manager.register(familyButton(this.identifier + '/remove',
            'Remove from Plan', 'family_confirm_remove_member', function () { details.getRemoveMemberConfirmationAlertCard(); }, 'destructive')) : null;
        this.shared = {};
        manager.details.budgets.forEach(function (budget) { details.shared[budget.budget_id] = budget.shared_with.indexOf(memberId) >= 0; });
    }
    FamilyMemberDetailsViewStateModel.prototype.getViewStateModelForIdentifier = familyLookup;
    FamilyMemberDetailsViewStateModel.prototype.getState = function () {
        var details = this;
        var member = this.member;
        var items = [familyDetailItem(this.identifier + '/name', member.name || 'No name yet', this.isSelf ? 'family_edit_name' : ''),
            familyDetailItem(this.identifier + '/email', member.email)];
        var budgets = this.manager.details.budgets.map(function (budget) { return details.budgetItem(budget); });
        return { type: this.type, identifier: this.identifier, title: member.name || member.email,
            removeMemberButton: this.removeButton && this.removeButton.getState(), alertCardViewState: this.alert && this.alert.getState(),
            memberDetailsListViewStates: budgets.length === 0 ? items : items.concat([familyHeader(this.identifier + '/budgets', 'Budgets')], budgets) };
    };
    /**
     * One of the user's budgets (its model registered, the row's state its own): on the user's own page, whom it is
     * shared with; on another member's, whether they share it, with the sheet that changes it.
     */
    FamilyMemberDetailsViewStateModel.prototype.budgetItem = function (budget) {
        var details = this;
        var id = this.identifier + '/budget/' + budget.budget_id;
        var item = { type: 'FamilyMemberBudgetItem', identifier: id, budgetId: budget.budget_id, budgetName: budget.budget_name };
        this.manager.register({ type: item.type, identifier: id, getState: function () { return item; } });
        if (this.isSelf) {
            var count = budget.shared_with.length;
            item.sharedStateLabel = count === 0 ? 'Not shared' : 'Shared with ' + count + (count === 1 ? ' person' : ' people');
            item.actionDescriptor = 'family_share_member_list';
            item.editSharedActionSheet = null;
            return item;
        }
        var shared = this.shared[budget.budget_id];
        var toggle = this.manager.register(familyButton(id + '/toggle', shared ? 'Stop Sharing' : 'Share', 'family_save_shared_unshared_state',
            function () { details.shared[budget.budget_id] = !shared; }));
        var cancel = this.manager.register(familyButton(id + '/cancel', 'Cancel', 'close_modal', null, 'cancel'));
        item.sharedStateLabel = shared ? 'Shared' : 'Not shared';
        item.actionDescriptor = 'family_share_unshare_action_sheet';
        item.editSharedActionSheet = { type: 'ActionSheet', identifier: id + '/sheet', body: budget.budget_name,
            buttons: [toggle.getState(), cancel.getState()] };
        return item;
    };
    FamilyMemberDetailsViewStateModel.prototype.saveMemberChanges = function () {
        var details = this;
        var shares = this.manager.details.budgets.filter(function (budget) {
            return details.shared[budget.budget_id] !== (budget.shared_with.indexOf(details.member.userId) >= 0);
        }).map(function (budget) { return { budget_id: budget.budget_id, user_id: details.member.userId, shared: details.shared[budget.budget_id] }; });
        return this.manager.call('shareBudgets', { shares: shares }).then(noErrors, familyRefusal('Sharing not saved'));
    };
    FamilyMemberDetailsViewStateModel.prototype.getRemoveMemberConfirmationAlertCard = function () {
        var details = this;
        var name = this.member.name || this.member.email;
        this.alert = familyCard(this.manager, this.identifier + '/removeCard', '', 'Remove ' + name + '?',
            name + ' leaves your plan and no longer sees the budgets you share.', [
                familyButton(this.identifier + '/removeCard/cancel', 'Cancel', 'close_modal', function () { details.alert = null; }, 'cancel'),
                familyButton(this.identifier + '/removeCard/remove', 'Remove', 'family_remove_plan_member', null, 'destructive')]);
        return this.alert;
    };
    /** Removes the member (the page still shows them until it closes). */
    FamilyMemberDetailsViewStateModel.prototype.removeMember = function () {
        var details = this;
        return this.manager.call('removeFamilyMember', { user_id: this.member.userId }).then(function () {
            details.alert = null;
            return noErrors();
        }, familyRefusal('Member not removed'));
    };
    FamilyMemberDetailsViewStateModel.prototype.createEditNameViewStateModelForCurrentUser = function () {
        return this.manager.register(new FamilyEditNameViewStateModel(this.manager));
    };

    function FamilyEditNameViewStateModel(manager) {
        this.type = 'FamilyEditName';
        this.identifier = 'family/editName';
        this.manager = manager;
        this.name = manager.register(new FamilyTextField('family/editName/name', 'Your name', manager.member(state.userId).name));
        this.save = manager.register(familyButton('family/editName/save', 'Save', 'family_save_name_changes'));
    }
    FamilyEditNameViewStateModel.prototype.getState = function () {
        return { type: this.type, identifier: this.identifier, title: 'Your Name', bodyText: 'Everyone on the plan sees this name.',
            nameTextFieldViewState: this.name.getState(), saveButton: this.save.getState() };
    };
    FamilyEditNameViewStateModel.prototype.saveChanges = function () {
        return this.manager.call('setFamilyMemberName', { name: this.name.text() }).then(noErrors, familyRefusal('Name not saved'));
    };

    // -- An open invite: resend (a new week) or revoke, each with its card --

    function FamilyPendingInviteDetailsViewStateModel(manager, inviteId) {
        var details = this;
        this.type = 'FamilyPendingInviteDetails';
        this.identifier = 'family/inviteDetails/' + inviteId;
        this.manager = manager;
        this.inviteId = inviteId;
        this.invite();
        this.alert = null;
        this.resend = manager.register(familyButton(this.identifier + '/resend', 'Resend Invite', 'family_resend_invitation'));
        this.revoke = manager.register(familyButton(this.identifier + '/revoke', 'Revoke Invite', 'family_confirm_revoke_invitation',
            function () { details.getRevokeInviteConfirmationAlertCard(); }, 'destructive'));
    }
    FamilyPendingInviteDetailsViewStateModel.prototype.getViewStateModelForIdentifier = familyLookup;
    FamilyPendingInviteDetailsViewStateModel.prototype.invite = function () {
        var inviteId = this.inviteId;
        this.last = this.manager.details.invites.filter(function (invite) { return invite.invite_id === inviteId; })[0] || this.last;
        if (!this.last) {
            throw new Error('No open invite ' + inviteId);
        }
        return this.last;
    };
    FamilyPendingInviteDetailsViewStateModel.prototype.getState = function () {
        var invite = this.invite();
        var expires = invite.expires_at.substring(0, 10);
        return { type: this.type, identifier: this.identifier, title: invite.invitee_name, backButtonTitle: 'Members',
            revokeButton: this.revoke.getState(), resendButton: this.resend.getState(), alertCardViewState: this.alert && this.alert.getState(),
            inviteDetailsListViewStates: [familyDetailItem(this.identifier + '/name', invite.invitee_name),
                familyDetailItem(this.identifier + '/email', invite.invitee_email),
                familyDetailItem(this.identifier + '/status', (invite.status === 'expired' ? 'Expired on ' : 'Valid until ') + expires)] };
    };
    FamilyPendingInviteDetailsViewStateModel.prototype.closingButton = function (identifier, title) {
        var details = this;
        return familyButton(this.identifier + identifier, title, 'close_modal', function () { details.alert = null; }, 'cancel');
    };
    FamilyPendingInviteDetailsViewStateModel.prototype.getInviteResentConfirmationAlert = function () {
        var invite = this.invite();
        this.alert = familyCard(this.manager, this.identifier + '/resentCard', 'family_invite_sent', 'Invite Resent',
            'We emailed the invite to ' + invite.invitee_email + ' again. It is valid until ' + invite.expires_at.substring(0, 10) + '.',
            [this.closingButton('/resentCard/done', 'Done')]);
        return this.alert;
    };
    FamilyPendingInviteDetailsViewStateModel.prototype.getRevokeInviteConfirmationAlertCard = function () {
        this.alert = familyCard(this.manager, this.identifier + '/revokeCard', '', 'Revoke this invite?',
            'The link in the invite to ' + this.invite().invitee_email + ' stops working.', [this.closingButton('/revokeCard/cancel', 'Cancel'),
                familyButton(this.identifier + '/revokeCard/revoke', 'Revoke', 'family_revoke_invitation', null, 'destructive')]);
        return this.alert;
    };
    FamilyPendingInviteDetailsViewStateModel.prototype.resendInvite = function () {
        var details = this;
        return this.manager.call('resendFamilyInvite', { invite_id: this.inviteId }).then(function () {
            details.getInviteResentConfirmationAlert();
            return noErrors();
        }, familyRefusal('Invite not resent'));
    };
    FamilyPendingInviteDetailsViewStateModel.prototype.revokeInvite = function () {
        var details = this;
        return this.manager.call('revokeFamilyInvite', { invite_id: this.inviteId }).then(function () {
            details.alert = null;
            return noErrors();
        }, familyRefusal('Invite not revoked'));
    };

    // -- Whom one of the user's budgets is shared with; handing it to another member --

    function FamilyShareBudgetMemberListViewStateModel(manager, budgetId) {
        var budget = manager.budget(budgetId);
        this.type = 'FamilyShareBudgetMemberList';
        this.identifier = 'family/share/' + budgetId;
        this.manager = manager;
        this.budget = budget;
        this.boxes = manager.others().map(function (member) {
            var box = manager.register(new FamilyChoice('CheckboxItem', 'family/share/' + budgetId + '/' + member.userId,
                member.name || member.email, budget.shared_with.indexOf(member.userId) >= 0));
            box.userId = member.userId;
            return box;
        });
        this.transfer = manager.register(familyButton(this.identifier + '/transfer', 'Transfer Ownership', 'family_transfer_budget'));
    }
    FamilyShareBudgetMemberListViewStateModel.prototype.getViewStateModelForIdentifier = familyLookup;
    FamilyShareBudgetMemberListViewStateModel.prototype.changes = function () {
        var budget = this.budget;
        return this.boxes.filter(function (box) { return box.isSelected !== (budget.shared_with.indexOf(box.userId) >= 0); });
    };
    FamilyShareBudgetMemberListViewStateModel.prototype.getState = function () {
        return { type: this.type, identifier: this.identifier, title: this.budget.budget_name, saveButtonText: 'Save',
            isSaveButtonEnabled: this.changes().length > 0, transferBudgetButton: this.transfer.getState(),
            memberListViewStates: [familyHeader(this.identifier + '/header', 'Share with')].concat(this.boxes.map(function (box) { return box.getState(); })) };
    };
    FamilyShareBudgetMemberListViewStateModel.prototype.save = function () {
        var budgetId = this.budget.budget_id;
        var shares = this.changes().map(function (box) { return { budget_id: budgetId, user_id: box.userId, shared: box.isSelected }; });
        return this.manager.call('shareBudgets', { shares: shares }).then(noErrors, familyRefusal('Sharing not saved'));
    };
    FamilyShareBudgetMemberListViewStateModel.prototype.getTransferBudgetViewState = function () {
        return this.manager.register(new FamilyTransferBudgetViewStateModel(this.manager, this.budget)).getState();
    };

    function FamilyTransferBudgetViewStateModel(manager, budget) {
        var options = [];
        this.type = 'FamilyTransferBudget';
        this.identifier = 'family/transfer/' + budget.budget_id;
        this.manager = manager;
        this.budget = budget;
        manager.others().forEach(function (member) {
            var option = manager.register(new FamilyChoice('SelectOption', 'family/transfer/' + budget.budget_id + '/' + member.userId,
                member.name || member.email, false, options));
            option.userId = member.userId;
            options.push(option);
        });
        this.options = options;
    }
    FamilyTransferBudgetViewStateModel.prototype.getViewStateModelForIdentifier = familyLookup;
    FamilyTransferBudgetViewStateModel.prototype.chosen = function () {
        return this.options.filter(function (option) { return option.isSelected; })[0] || null;
    };
    FamilyTransferBudgetViewStateModel.prototype.getState = function () {
        return { type: this.type, identifier: this.identifier, title: 'Transfer ' + this.budget.budget_name, confirmButtonText: 'Transfer',
            confirmButtonEnabled: this.chosen() !== null, cancelButtonText: 'Cancel',
            memberListViewStates: [familyHeader(this.identifier + '/header', 'New owner')].concat(this.options.map(function (option) { return option.getState(); })) };
    };
    FamilyTransferBudgetViewStateModel.prototype.confirmTransfer = function () {
        var chosen = this.chosen();
        if (chosen === null) {
            return Promise.resolve(validationErrors([formError('family_member_not_found', 'Budget not transferred', 'Choose the new owner.')]));
        }
        return this.manager.call('transferBudget', { budget_id: this.budget.budget_id, user_id: chosen.userId })
            .then(noErrors, familyRefusal('Budget not transferred'));
    };

    // -- Joining a plan from an invite link --

    /** The invite the code names, as the server tells it (snake_case: invite_code, inviter_…, invitee_…, expires_at, status). */
    global.validateFamilyInvite = function (inviteCode) {
        return serverCall('validateFamilyInvite', { invite_code: inviteCode });
    };

    var INVITE_PROBLEMS = {
        family_invite_not_found: "We can't find this invite", expired: 'This invite has expired', revoked: 'This invite was revoked',
        accepted: 'This invite has been used'
    };

    function JoinFamilyManager(entityManager) {
        this.models = {};
    }
    JoinFamilyManager.prototype.register = FamilyManager.prototype.register;
    JoinFamilyManager.prototype.getViewStateModelForIdentifier = FamilyManager.prototype.getViewStateModelForIdentifier;
    JoinFamilyManager.prototype.card = function (identifier, image, title, body, buttons) {
        return familyCard(this, 'join/' + identifier, image, title, body, buttons).getState();
    };
    /**
     * Where an invite link leads: with the invite open, a signed-in user chooses how to join, anyone else joins with a new
     * account (or logs in from there); an unknown, expired, revoked or used invite gets a card to log in or leave.
     */
    JoinFamilyManager.prototype.validateFamilyInvite = function (inviteCode) {
        var join = this;
        var refused = function (problem, inviterName) {
            return { familyInvite: null, currentUserEmail: null, shouldHaveUserJoinWithNewAccount: false, needsSignOut: false,
                errorAlertViewState: join.card('problem', 'family_coin_logo_header', INVITE_PROBLEMS[problem],
                    inviterName ? 'Ask ' + inviterName + ' to send you a new invite.' : 'Check the link in your invite, or ask for a new one.', [
                        familyButton('join/problem/logIn', 'Log In', 'log_in'), familyButton('join/problem/close', 'Close', 'close_modal', null, 'cancel')]) };
        };
        return global.validateFamilyInvite(inviteCode).then(function (invite) {
            if (invite.status !== 'pending') {
                return refused(invite.status, invite.inviter_name);
            }
            var signedIn = state.userId === null ? [] : inTransaction(function (tx) {
                return select(tx, 'SELECT email FROM Users WHERE entityId = ?', [state.userId]);
            });
            return { familyInvite: { inviteCode: invite.invite_code, inviterName: invite.inviter_name, inviterEmail: invite.inviter_email,
                inviteeName: invite.invitee_name, inviteeEmail: invite.invitee_email }, currentUserEmail: signedIn.length > 0 ? signedIn[0].email : null,
                shouldHaveUserJoinWithNewAccount: signedIn.length === 0, needsSignOut: false, errorAlertViewState: null };
        }, function (error) {
            if (error && error.id === 'family_invite_not_found') {
                return refused(error.id, null);
            }
            throw error;
        });
    };
    /** The signed-in user joins the plan; the plan and its members come down with the answer. */
    JoinFamilyManager.prototype.acceptFamilyInvite = function (inviteCode) {
        return serverCall('acceptFamilyInvite', { invite_code: inviteCode }).then(function (details) {
            storeFamily(details);
            return noErrors();
        }, familyRefusal('Could not join the plan'));
    };
    JoinFamilyManager.prototype.getConfirmJoinFamilyAlertViewState = function (inviterName, acceptingUserEmail, acceptingUserId) {
        return this.card('confirm', 'family_coin_logo_header', 'Join ' + inviterName + "'s plan?",
            acceptingUserEmail + ' joins the plan and uses its subscription. ' + inviterName + ' can share budgets with you.', [
                familyButton('join/confirm/join', 'Join', 'family_confirm_join_existing_account', null, 'destructive'),
                familyButton('join/confirm/cancel', 'Cancel', 'close_modal', null, 'cancel')]);
    };
    JoinFamilyManager.prototype.getContinueJoinAsCurrentlySignedInAlertViewState = function (acceptingUserEmail, inviteeName, inviterName) {
        return this.card('continue', 'family_coin_logo_header', 'Join as ' + acceptingUserEmail + '?',
            inviterName + ' invited ' + inviteeName + '. Join with the account you are signed in to, or with another one.', [
                familyButton('join/continue/current', 'Use This Account', 'family_use_current_account'),
                familyButton('join/continue/another', 'Use Another Account', 'family_use_another_account', null, 'cancel')]);
    };
    JoinFamilyManager.prototype.getJoinFamilyCompleteConfirmationAlertViewState = function (inviteeName, inviterName) {
        return this.card('done', 'family_checkmark_header', 'Welcome, ' + inviteeName + '!', 'You are now on ' + inviterName + "'s plan.",
            [familyButton('join/done/open', 'Open Budget', 'open_budget')]);
    };

    expose('viewStateModels', { FamilyManager: FamilyManager, JoinFamilyManager: JoinFamilyManager });

    // ---- part: lock-reports ----
    // The reports' figures, worked out from the transactions after each calculation of queued months: each account's
    // activity per month (AccountMonthlyCalculations, which net worth sums up to a month) and age of money
    // (MonthlyBudgets.ageOfMoney).

    /** How many of the latest outflows age of money looks at; with fewer there is not enough data (no figure). */
    var AGE_OF_MONEY_OUTFLOWS = 10;
    var DAY_MILLIS = 86400000;
    /** The transactions (T) the figures count: not deleted, from a calculable source (SourcesView). */
    var COUNTED_TRANSACTION = 'T.isTombstone = 0 AND (T.source IS NULL OR T.source IN (SELECT source FROM SourcesView WHERE isCalculable = 1))';

    function calculateReports(tx, budgetVersionId) {
        calculateAccountMonths(tx, budgetVersionId);
        calculateAgeOfMoney(tx, budgetVersionId);
    }

    /** The first day of the month (epoch millis, UTC) [monthsLater] months after the one holding [millis]. */
    function firstOfMonth(millis, monthsLater) {
        var date = new Date(millis);
        return Date.UTC(date.getUTCFullYear(), date.getUTCMonth() + monthsLater, 1);
    }

    /**
     * A row per account and month, from the account's first transaction to the budget's last month (or this one): the
     * month's cleared and uncleared activity, so that the rows up to a month sum to the account's balance then.
     */
    function calculateAccountMonths(tx, budgetVersionId) {
        write(tx, 'DELETE FROM AccountMonthlyCalculations WHERE budgetVersionId = ?', [budgetVersionId]);
        var range = select(tx, 'SELECT MIN(T.date) AS first, MAX(T.date) AS last, (SELECT MAX(month) FROM MonthlyBudgets ' +
            'WHERE budgetVersionId = ?) AS lastMonth FROM Transactions T WHERE T.budgetVersionId = ? AND ' + COUNTED_TRANSACTION,
            [budgetVersionId, budgetVersionId])[0];
        if (range.first === null) {
            return;
        }
        var end = Math.max(Number(range.last), firstOfMonth(Date.now(), 0), range.lastMonth ? Date.parse(range.lastMonth) : 0);
        for (var start = firstOfMonth(Number(range.first), 0); start <= end; start = firstOfMonth(start, 1)) {
            var month = new Date(start).toISOString().substring(0, 10);
            var uncleared = "COALESCE(T.cleared, '') IN ('', 'Uncleared')";
            write(tx, 'INSERT INTO AccountMonthlyCalculations (entityId, budgetVersionId, accountId, month, clearedBalance, ' +
                "unclearedBalance) SELECT 'amc/' || ? || '/' || A.entityId, A.budgetVersionId, A.entityId, ?, " +
                'SUM(CASE WHEN T.date >= ? AND NOT ' + uncleared + ' THEN T.amount ELSE 0 END), ' +
                'SUM(CASE WHEN T.date >= ? AND ' + uncleared + ' THEN T.amount ELSE 0 END) FROM Accounts A JOIN Transactions T ' +
                'ON T.accountId = A.entityId AND T.date < ? AND ' + COUNTED_TRANSACTION +
                ' WHERE A.budgetVersionId = ? AND A.isTombstone = 0 GROUP BY A.entityId',
                [month.substring(0, 7), month, start, start, firstOfMonth(start, 1), budgetVersionId]);
        }
    }

    /**
     * Each month's age of money at its end: the average age, in days, of the money spent in the last
     * AGE_OF_MONEY_OUTFLOWS outflows by then (none with fewer). Money in and out of the budget accounts counts; moves
     * between them do not.
     */
    function calculateAgeOfMoney(tx, budgetVersionId) {
        var onBudget = 'SELECT entityId FROM Accounts WHERE budgetVersionId = ? AND onBudget = 1 AND isTombstone = 0';
        var outflows = agedOutflows(select(tx, 'SELECT T.date AS date, T.amount AS amount FROM Transactions T WHERE T.accountId IN (' +
            onBudget + ') AND ' + COUNTED_TRANSACTION + " AND T.amount != 0 AND COALESCE(T.transferAccountId, '') NOT IN (" +
            onBudget + ') ORDER BY T.date, T.amount DESC', [budgetVersionId, budgetVersionId]));
        select(tx, 'SELECT month FROM MonthlyBudgets WHERE budgetVersionId = ?', [budgetVersionId]).forEach(function (row) {
            var end = firstOfMonth(Date.parse(row.month), 1);
            var recent = outflows.filter(function (outflow) { return outflow.date < end; }).slice(-AGE_OF_MONEY_OUTFLOWS);
            var spent = 0, dayAmounts = 0;
            recent.forEach(function (outflow) {
                spent += outflow.amount;
                dayAmounts += outflow.dayAmounts;
            });
            write(tx, 'UPDATE MonthlyBudgets SET ageOfMoney = ? WHERE budgetVersionId = ? AND month = ?',
                [recent.length < AGE_OF_MONEY_OUTFLOWS ? null : Math.round(dayAmounts / spent), budgetVersionId, row.month]);
        });
    }

    /**
     * The outflows of [flows] (in date order, inflows first on a day), each spending the oldest money left, first in
     * first out: {date, amount spent, dayAmounts: the sum of each part's amount times its age in days}. Money spent
     * beyond all that came in is spent the day it goes (age 0).
     */
    function agedOutflows(flows) {
        var inflows = [], oldest = 0, outflows = [];
        flows.forEach(function (flow) {
            var date = Number(flow.date), amount = Number(flow.amount);
            if (amount > 0) {
                inflows.push({ date: date, left: amount });
                return;
            }
            var outflow = { date: date, amount: -amount, dayAmounts: 0 };
            for (var owed = -amount; owed > 0 && oldest < inflows.length;) {
                var taken = Math.min(owed, inflows[oldest].left);
                outflow.dayAmounts += taken * (date - inflows[oldest].date) / DAY_MILLIS;
                owed -= taken;
                inflows[oldest].left -= taken;
                if (inflows[oldest].left === 0) {
                    oldest++;
                }
            }
            outflows.push(outflow);
        });
        return outflows;
    }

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

    /** The feature flags this device asks for at registration: those the server gives a new device. */
    global.determinePreRegistrationFeatureFlags = function () {
        return serverCall('determinePreRegistrationFeatureFlags', {}).then(function (answer) { return answer.feature_flags || []; });
    };
})(this);
