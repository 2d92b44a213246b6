/*
 * Wraps a J2V8 JavaScript runtime and an SQLite database in a Kotlin API. init loads a bundled
 * script into a V8 runtime on jsDispatcher and initializes it against the server URL. It can then
 * restore a user session, migrate data and activate a budget, moving startState from Sleep through
 * Loading or Upgrading to Ready or Error. Most public calls first suspend in awaitInitializedV8,
 * delegate to the generated superclass, then report outcomes two ways: registered listeners are
 * awaited in order, while the events SharedFlow is fed from its own coroutine scope. Server errors
 * are turned into account or budget events before being rethrown.
 */
package ynab.sharedlibrary.v8

import app.analytics.AnalyticsTracker
import annotations.Shutdown
import android.content.Context
import android.net.Uri
import android.os.SystemClock
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.alexii.j2v8debugger.V8Messenger
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import com.google.gson.Gson
import debugger.DebugOptions
import debugger.DebugScripts
import debugger.ScriptSourceProvider
import debugger.SplitData
import io.requery.android.database.sqlite.SQLiteDatabase
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.time.Clock
import java.time.YearMonth
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import org.json.JSONObject as JsonParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import time.localTimeFromEpochMillis
import timber.log.Timber
import ynab.sharedlibrary.SLError
import ynab.sharedlibrary.DeviceInfo
import ynab.sharedlibrary.SharedLibraryEventListener
import ynab.sharedlibrary.SharedLibraryStringIds
import ynab.sharedlibrary.ActionValidator
import ynab.sharedlibrary.flush
import ynab.sharedlibrary.isDataMigrationRequired
import ynab.sharedlibrary.waitForUnlock
import ynab.sharedlibrary.transactionmanager.TransactionBuilder
import ynab.sharedlibrary.transactionmanager.TransactionValidationError
import ynab.userstore.LoggedInUser

/**
 * config supplies the coroutine scope exposed as scope and the inMemory switch that decides
 * whether the database lives in a file or only in memory.
 */
open class V8SharedLibrary(
    context: Context,
    serverUrl: Uri,
    private val httpClient: OkHttpClient,
    final override val config: Config = Config.DEFAULT,
    val analytics: AnalyticsTracker,
    private val clock: Clock,
    override val gson: Gson,
) : V8SharedLibraryGenerated(context, serverUrl) {

    /**
     * Sleep is the initial value. Upgrading appears only while init migrates user data. Error
     * carries the throwable that aborted init.
     */
    sealed class StartState {
        data object Sleep : StartState()
        data object Loading : StartState()
        data object Upgrading : StartState()
        data object Ready : StartState()
        class Error(val error: Throwable) : StartState()
    }

    /**
     * Assigned inside createV8; backupDb and createV8 dereference it with !!, so both need
     * createV8 to have run first.
     */
    internal var v8Database: V8Database? = null
    /**
     * -1 marks "never synced"; it is updated only after a successful catalog sync.
     */
    private var lastCatalogSync = -1L
    val startState = MutableStateFlow<StartState>(StartState.Sleep)
    /**
     * replay = 1 keeps the latest readiness flag, so a collector that starts late, such as db(),
     * still sees a true emitted earlier.
     */
    private val canProceedFlow = MutableSharedFlow<Boolean>(replay = 1, extraBufferCapacity = 1)
    val canProceed = canProceedFlow.asSharedFlow()

    /**
     * Holds V8 objects registered through cleanupOnShutdown until testShutdown releases them.
     */
    private val cleanup = CleanupList()

    val scope = config.scope
    val backupDir: File get() = context.getDir(BACKUP_DIR, Context.MODE_PRIVATE)
    val database: SQLiteDatabase by lazy {
        if (config.inMemory) {
            SQLiteDatabase.create(null)
        } else {
            SQLiteDatabase.openDatabase(
                databasePath.path,
                TrackingCursorFactory(),
                SQLiteDatabase.ENABLE_WRITE_AHEAD_LOGGING
                    .or(SQLiteDatabase.CREATE_IF_NECESSARY)
                    .or(SQLiteDatabase.OPEN_READWRITE)
            ).apply {
                configureConnection(this)
            }
        }
    }
    /**
     * Because this is initialized eagerly, constructing the class already forces the lazy database
     * above to open.
     */
    internal val sqlDriver = AndroidSqliteDriver(database)
    /**
     * Throws in in-memory mode, so backupDb and the file branch of database only work with a
     * file-backed database.
     */
    val databasePath: File
        get() = if (config.inMemory) {
            throw UnsupportedOperationException("Can't get path of in-memory database")
        } else {
            context.getDatabasePath(DB_FILENAME)
        }
    private val listeners = mutableListOf<SharedLibraryEventListener>()
    /**
     * SupervisorJob keeps one failed emission from cancelling the scope for later broadcasts.
     */
    private val broadcastScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * There is no replay, so events emitted with no subscriber are lost. The 64-slot buffer lets
     * emit return without waiting for slow collectors until it fills.
     */
    internal val events = MutableSharedFlow<SharedLibraryEvent>(extraBufferCapacity = 64)
    /**
     * Serializes concurrent init calls so the already-initialized check and the startup sequence
     * do not interleave.
     */
    private val initLock = Mutex()

    /**
     * True within 3000 ms of the last successful catalog sync, e.g. synced at 10000 ms elapsed and
     * read at 12500 gives 2500 < 3000. While lastCatalogSync is still -1, the difference is
     * elapsedRealtime + 1.
     */
    val syncedCatalogRecently: Boolean
        get() {
            return (SystemClock.elapsedRealtime() - lastCatalogSync) < 3000
        }

    companion object {
        const val API_VERSION = "api/v1/"
        private const val BACKUP_DIR = "Backups"
        private const val DB_FILENAME = "YNAB.db"

        /**
         * Set by init; before that waitForCriticalTasks has nothing to wait on.
         */
        private var instance: V8SharedLibrary? = null

        @PublishedApi
        internal suspend fun waitForCriticalTasks() {
            instance?.apiMutex?.waitForUnlock()
        }
    }

    private fun addDebugDevTools(v8: V8) {
        val dispatcher = jsDispatcher.asExecutor()
        val executor = dispatcher as? ExecutorService ?: run {
            Timber.e("jsDispatcher.asExecutor() is not ExecutorService")
            return
        }
        V8Messenger(v8).apply {
            j(DebugScripts.loadBundle())

            j(DebugOptions.maxScriptsCacheSize(), JsonParams().put("maxScriptsCacheSize", 10000000))
            j(DebugOptions.maxDepth(), JsonParams().put("maxDepth", 32))

            j(DebugScripts.loadFallbackRoot())

            SplitData.attachMessenger(this, executor)
        }
    }

    /**
     * Keeps a rolling set of timestamped copies of the database file in the private Backups
     * directory. listFiles returns null when the directory cannot be read, and then no backup is
     * made.
     */
    private suspend fun backupDb() {
        val directory = backupDir
        val files = directory.listFiles() ?: run {
            Timber.e(IllegalStateException("Could not read existing backups. Failed to create new backup."))
            return
        }

        // Keep at most three backups: drop the oldest one before adding a new one
        if (files.size >= 3) {
            if (files.size > 3) {
                Timber.w("Too many backups (%d detected)", files.size)
            }
            // File sorts by path. The timestamp pattern runs from year down to milliseconds, so
            // lexical order matches creation order and index 0 is the oldest. Only one file is
            // removed per call, so three files become three again after the copy.
            files.sort()
            files[0].delete()
        }

        // Names look like backup-<timestamp>.db. Locale.ENGLISH keeps the digits in a fixed form
        // regardless of device locale.
        val file = File(directory, "backup-${
            SimpleDateFormat("yyyy-MM-dd-HH-mm-ss.SSS", Locale.ENGLISH).format(Date())
        }.db")
        Timber.i("Creating backup file: %s", file)
        // The oldest backup has already been deleted at this point, before flush or the copy can
        // fail.
        val database = v8Database!!.db
        try {
            // flush runs before the raw file copy. Any IOException from either step is logged and
            // ends the backup without rethrowing.
            database.flush()
        } catch (e: IOException) {
            Timber.e(e, "Failed to create backup")
            return
        }
        try {
            databasePath.copyTo(file)
        } catch (e: IOException) {
            Timber.e(e, "Failed to create backup")
            return
        }
    }

    /**
     * Only SLError.ServerException is inspected. For example, 426 broadcasts ForceUpgrade, and any
     * status outside 400, 401, 402, 418 and 426 is ignored. Callers still rethrow the original
     * error afterwards.
     */
    private fun checkErrorStatusCode(throwable: Throwable) {
        if (throwable !is SLError.ServerException) {
            return
        }
        val serverError = throwable.serverError
        when (serverError.statusCode) {
            400 -> {
                // A 400 becomes BudgetOutOfDate only for this error id; other 400 ids produce no
                // event.
                if (serverError.id == "server_knowledge_of_device_exceeds_device_knowledge") {
                    broadcastEvent(SharedLibraryEvent.BudgetOutOfDate)
                }
            }

            401 -> broadcastEvent(SharedLibraryEvent.UserAccessRevoked)
            402 -> broadcastEvent(SharedLibraryEvent.UserAccountExpired(serverError))
            418 -> broadcastEvent(SharedLibraryEvent.BudgetOutOfDate)
            426 -> broadcastEvent(SharedLibraryEvent.ForceUpgrade)
        }
    }

    /**
     * Listeners are awaited before the same event goes to the shared flow. The flag says whether
     * the server sent changes.
     */
    private suspend fun checkIfBudgetChanged(serverHadChanges: Boolean) {
        val event = SharedLibraryEvent.BudgetSyncCompleted(serverHadChanges)
        notifyListeners(event)
        broadcastEvent(event)
    }

    private suspend fun checkIfCatalogChanged(serverHadChanges: Boolean) {
        val event = SharedLibraryEvent.CatalogSyncCompleted(serverHadChanges)
        notifyListeners(event)
        broadcastEvent(event)
    }

    /**
     * Applied once to the file-backed connection when it is opened.
     */
    private fun configureConnection(connection: SQLiteDatabase) {
        connection.rawQuery("PRAGMA busy_timeout=8000", emptyArray()).use { result ->
            if (result.moveToFirst()) {
                val busyTimeout = result.getInt(0)
                Timber.v("SQLite busy timeout: $busyTimeout")
            }
        }
        // legacy_alter_table changes how SQLite's ALTER TABLE RENAME treats references to the
        // renamed table.
        connection.execSQL("PRAGMA legacy_alter_table = ON")
    }

    /**
     * month.atDay(1) converts the year-month to its first day, which goes to the date-taking
     * ensureDataForMonthExists overload. BudgetEdited follows unconditionally.
     */
    private suspend fun ensureDataForMonthExistsInternal(month: YearMonth) {
        ensureDataForMonthExists(month.atDay(1))
        broadcastBudgetEdited()
    }

    /**
     * associateBy keys scripts by name, so a later script with a duplicate name replaces an
     * earlier one. Every stream is read to text and closed before the runtime exists.
     */
    internal fun createV8(globalAlias: String, scripts: Array<Script>): V8 {
        val scriptsMap = scripts.associateBy { it.name }
        val contents = scriptsMap.mapValues {
            it.value.stream.reader().use { reader ->
                reader.readText()
            }
        }
        // Order matters: Core and JQuery are injected first, then V8Database is opened, then
        // scripts run, then the analytics and local storage injectors, so each script executes
        // with the first group already present.
        return V8.createV8Runtime(globalAlias).apply {
            injectBeforeLoadingSharedLibrary(this)

            v8Database = openV8Database(this)

            contents.forEach { (name, content) ->
                val v8Object = executeScript(content, name, 0) as? V8Object
                // Only script results that are V8Object handles are kept for release at shutdown;
                // primitive results need no release.
                if (v8Object != null) {
                    cleanupOnShutdown(v8Object)
                }
            }
            injectAfterLoadingSharedLibrary(this)
            // V8Database joins the same cleanup list as the script results.
            cleanupOnShutdown(v8Database!!)
        }
    }

    private fun injectAfterLoadingSharedLibrary(v8: V8) {
        AnalyticsInjector(v8, analytics).inject()
        LocalStorageInjector(v8).inject(context)
    }

    private fun injectBeforeLoadingSharedLibrary(v8: V8) {
        Core(v8, this).inject()
        JQuery(v8, scope, httpClient).inject()
    }

    private fun logSyncError(throwable: Throwable) {
        val lastSyncMs = clock.instant().toEpochMilli()
        Timber.v("Sync error at ${lastSyncMs.localTimeFromEpochMillis()}")
    }

    private fun logSyncSucceeded(receivedChanges: Boolean) {
        val lastSyncMs = clock.instant().toEpochMilli()
        Timber.v("Sync succeeded (changes from server - $receivedChanges) at ${lastSyncMs.localTimeFromEpochMillis()}")
    }

    /**
     * Migrates the catalog before the budgets. Success flips the ready flag that unblocks db();
     * failure leaves it untouched.
     */
    private suspend fun migrateDataForCurrentUserInternal() {
        try {
            val catalogMigrated = migrateCatalogAndFamilySchemaIfNecessary()
            Timber.i("Migrated catalog? $catalogMigrated")
            val migratedBudgets = migrateAllLocalBudgetsForThisUserIfNecessary()
            Timber.i("Migrated budgets: $migratedBudgets")
        } catch (t: Throwable) {
            // Status-based events fire first. A ServerException is then rethrown wrapped as
            // UserDataMigrationException with the same serverError, and other throwables are
            // rethrown unchanged.
            checkErrorStatusCode(t)
            throw when (t) {
                is SLError.ServerException -> SLError.UserDataMigrationException(t.serverError)
                else -> t
            }
        }
        setUserDataReady(true)
    }

    suspend fun migrateDataForCurrentUser() {
        awaitInitializedV8()
        migrateDataForCurrentUserInternal()
    }

    /**
     * Runs listeners one after another in registration order. A listener that throws stops the
     * rest and propagates to the caller.
     */
    private suspend fun notifyListeners(event: SharedLibraryEvent) {
        listeners.forEach { it.onEvent(event) }
    }

    private fun openV8Database(v8: V8): V8Database = V8Database(this, v8, database)

    /**
     * BudgetEdited is broadcast only when the calculation reports changes; the flag is returned
     * either way.
     */
    private suspend fun performPendingCalculationsInternal(): Boolean {
        val changes = super.performPendingCalculations()
        if (changes) {
            broadcastBudgetEdited()
        }
        return changes
    }

    public override suspend fun performPendingCalculations(): Boolean {
        awaitInitializedV8()
        return performPendingCalculationsInternal()
    }

    /**
     * BudgetSwitched goes out only after super.setActiveBudget returns. A failure is checked for
     * status events and rethrown, and no switch event is sent.
     */
    private suspend fun setActiveBudgetInternal(budgetVersionId: String) {
        try {
            super.setActiveBudget(budgetVersionId)
        } catch (t: Throwable) {
            checkErrorStatusCode(t)
            throw t
        }
        val event = SharedLibraryEvent.BudgetSwitched(budgetVersionId)
        notifyListeners(event)
        broadcastEvent(event)
    }

    private suspend fun setUserSessionInternal(userId: String, sessionToken: String) {
        super.setUserSession(userId, sessionToken)
    }

    /**
     * The asset name comes from a string resource. The runtime is built on jsDispatcher, and the
     * result is the Boolean from completing deferredV8Runtime.
     */
    private suspend fun initializeV8Runtime(): Boolean {
        return withContext(jsDispatcher) {
            Timber.d("TRACE: Starting actually loading the Javascript on thread %s", Thread.currentThread().name)
            val assetName = context.getString(SharedLibraryStringIds.scriptAssetName)
            val content = context.assets.open(assetName)
            val script = Script(assetName, content)
            val v8 = createV8("ynab_mobile", arrayOf(script))
            // registerResource hands the JSON handle to the runtime, so it is released together
            // with the runtime. The same handle feeds Converters.
            val JSON = v8.getObject("JSON")
            v8.registerResource(JSON)
            _converters = Converters(v8, JSON)

            Timber.d("TRACE: Finished loading the Javascript on thread %s", Thread.currentThread().name)
            deferredV8Runtime.complete(v8)
        }
    }

    private fun initializeStetho(scriptsMap: Map<String, String>) {
        val scriptsProvider = object : ScriptSourceProvider {
            override val allScriptIds: Collection<String>
                get() = scriptsMap.keys

            override fun getSource(scriptId: String): String = scriptsMap[scriptId].orEmpty()
        }
        SplitData.initialize(context, scriptsProvider)
    }

    /**
     * Listeners receive events directly and are awaited, unlike subscribers of events.
     */
    fun addBudgetEventListener(budgetSwitcher: SharedLibraryEventListener) {
        listeners.add(budgetSwitcher)
    }

    suspend fun backupDatabase() {
        backupDb()
    }

    suspend fun broadcastBudgetEdited() {
        val event = SharedLibraryEvent.BudgetEdited
        notifyListeners(event)
        broadcastEvent(event)
    }

    /**
     * Each event gets its own coroutine on Dispatchers.Default and returns at once. The order in
     * which separate calls reach collectors is therefore not fixed by the call order.
     */
    fun broadcastEvent(event: SharedLibraryEvent) {
        broadcastScope.launch {
            events.emit(event)
        }
    }

    /**
     * Unlike performPendingCalculations, this broadcasts BudgetEdited even when nothing changed.
     */
    suspend fun calculateAndRefresh() {
        awaitInitializedV8()
        super.performPendingCalculations()
        broadcastBudgetEdited()
    }

    /**
     * Like the other plain overrides below, it waits for initialization and then delegates to the
     * superclass unchanged.
     */
    public override suspend fun canLoggedInUserFreshStartActiveBudget(): Boolean {
        awaitInitializedV8()
        return super.canLoggedInUserFreshStartActiveBudget()
    }

    fun cleanupOnShutdown(v8Object: V8Object) {
        cleanup.add(v8Object)
    }

    /**
     * Suspends until a true readiness flag is seen. If user data was never marked ready, the call
     * keeps waiting.
     */
    suspend fun db(): SQLiteDatabase {
        // Wait until the user data has been marked ready
        canProceed.first { it }
        return database
    }

    public override suspend fun determinePreRegistrationFeatureFlags(): List<String> {
        awaitInitializedV8()
        return super.determinePreRegistrationFeatureFlags()
    }

    public override suspend fun doFreshStart(): String {
        awaitInitializedV8()
        return super.doFreshStart()
    }

    suspend fun ensureDataForMonthExists(month: YearMonth) {
        awaitInitializedV8()
        ensureDataForMonthExistsInternal(month)
    }

    suspend fun executeTestPrep(script: String): MobileTestRegisteredNewUser {
        val v8 = awaitInitializedV8()
        v8.executeScript(script, "executeTestPrep", 1)

        val converter = converters().genericConverter<MobileTestRegisteredNewUser>()
        return v8.suspendFromJs("testFixturesSetup", converter)
    }

    /**
     * Reports only the first validation message, cast to TransactionValidationError, wrapped
     * together with the returned builder.
     */
    suspend fun executeTransaction(
        transactionBuilder: TransactionBuilder,
        action: String,
    ): TransactionBuilder {
        awaitInitializedV8()
        val txn = super.mobileTransactionManagerExecute(transactionBuilder, action)

        if (txn.validationMessages.isNotEmpty()) {
            val error = txn.validationMessages.first() as TransactionValidationError
            throw SLError.TransactionValidationException(error, txn)
        }

        // Budget listeners hear of an edit only for actions ActionValidator allows and only when a
        // transaction id came back.
        if ((ActionValidator.isAllowedAction(action)) && txn.transactionId != null) {
            broadcastBudgetEdited()
        }

        return txn
    }

    public override suspend fun generatePendingTransactions(): Boolean {
        awaitInitializedV8()
        val changes = super.generatePendingTransactions()
        if (changes) {
            broadcastBudgetEdited()
        }
        return changes
    }

    public override suspend fun getDranebexJwt(): String {
        awaitInitializedV8()
        return super.getDranebexJwt()
    }

    /**
     * Runs once per object: the check inside the lock throws IllegalStateException on any later
     * call, without changing startState.
     */
    suspend fun init(
        userId: String?,
        sessionToken: String?,
        activeBudget: String?,
        thisMonth: YearMonth,
        deviceInfo: DeviceInfo,
        onActiveBudgetSet: () -> Unit,
    ) {
        initLock.withLock {
            instance = this
            // instance is already set to this before the check, even on a call that fails here.
            check(!deferredUntilInitialized.isCompleted) { "The V8SharedLibrary has already been initialized." }
            try {
                Timber.i("Starting SL initialization on thread %s", Thread.currentThread().name)
                startState.value = StartState.Loading
                initializeV8Runtime()
                // A trailing slash is appended to serverUrl, and refreshDatabaseAtStartup is
                // always false here.
                initializeSharedLibrary("$serverUrl/", deviceInfo, refreshDatabaseAtStartup = false)
                // The session is restored only when both values are present; for example, a userId
                // with a null token skips the session and the migration check.
                if (userId != null && sessionToken != null) {
                    // Internal variants are used because the public overrides start with
                    // awaitInitializedV8.
                    setUserSessionInternal(userId, sessionToken)
                    if (isDataMigrationRequired(userId, database)) {
                        startState.value = StartState.Upgrading
                        migrateDataForCurrentUserInternal()
                    }
                }
                // With an active budget, the order is: switch budget, notify the caller, ensure
                // the current month exists, then run pending calculations.
                if (activeBudget != null) {
                    setActiveBudgetInternal(activeBudget)
                    onActiveBudgetSet()
                    ensureDataForMonthExistsInternal(thisMonth)
                    performPendingCalculationsInternal()
                }
                // Completing only after every step lets awaitInitializedV8 callers see a fully
                // prepared library.
                deferredUntilInitialized.complete(Unit)
                Timber.i("SL init sequence complete on thread %s", Thread.currentThread().name)
                startState.value = StartState.Ready
            } catch (t: Throwable) {
                Timber.e(t, "Error during SL init")
                // Completing on failure too keeps awaitInitializedV8 callers from waiting forever.
                // The error is recorded in startState and rethrown.
                deferredUntilInitialized.complete(Unit)
                startState.value = StartState.Error(t)
                throw t
            }
        }
    }

    /**
     * Moves the superclass call onto jsDispatcher, so it runs on the same dispatcher that created
     * the runtime.
     */
    override suspend fun initializeSharedLibrary(
        serverUrl: String,
        deviceInfo: DeviceInfo,
        refreshDatabaseAtStartup: Boolean,
        apiAdapter: Any?,
    ) {
        withContext(jsDispatcher) {
            return@withContext super.initializeSharedLibrary(
                serverUrl,
                deviceInfo,
                refreshDatabaseAtStartup,
                apiAdapter
            )
        }
    }

    public override suspend fun initiatePasswordReset(email: String) {
        awaitInitializedV8()
        super.initiatePasswordReset(email)
    }

    suspend fun loginUserWithEmail(
        email: String,
        password: String,
        otp: String?,
    ): LoggedInUser {
        awaitInitializedV8()
        // A missing one-time code is passed as an empty string. The LoggedInUser records provider
        // "email" and the email the caller supplied.
        val userAuthResponse = loginUser(email, password, otp ?: "")
        val signIn = LoggedInUser(
            userAuthResponse.userId,
            email,
            userAuthResponse.sessionToken,
            "email",
            userAuthResponse.castleUserJWT
        )
        broadcastEvent(SharedLibraryEvent.UserAuthenticated(signIn))
        return signIn
    }

    suspend fun loginUserWithSSO(
        provider: String,
        providerToken: String,
        email: String,
        otp: String?,
    ): LoggedInUser {
        val userAuthResponse = super.loginUserSSO(provider, providerToken, otp ?: "")
        val signIn = LoggedInUser(
            userAuthResponse.userId,
            email,
            userAuthResponse.sessionToken,
            provider,
            userAuthResponse.castleUserJWT
        )
        broadcastEvent(SharedLibraryEvent.UserAuthenticated(signIn))
        return signIn
    }

    public override suspend fun logoutUser() {
        awaitInitializedV8()
        super.logoutUser()
        broadcastEvent(SharedLibraryEvent.UserSignedOut)
    }

    public override suspend fun performFullCalculations() {
        awaitInitializedV8()
        super.performFullCalculations()
        broadcastBudgetEdited()
    }

    public override suspend fun recordSubscriptionReceipt(
        subscriptionSource: String,
        deviceDescription: String,
        subscriptionReceipt: String,
    ) {
        awaitInitializedV8()
        super.recordSubscriptionReceipt(
            subscriptionSource,
            deviceDescription,
            subscriptionReceipt
        )
    }

    suspend fun registerNewUser(
        email: String = "",
        password: String = "",
        provider: String = "",
        providerToken: String = "",
        providerUserName: String = "",
        inviteCode: String = "",
        preRegistrationFeatureFlags: Set<String>? = emptySet(),
    ): LoggedInUser {
        val registerNewUserResponse = super.registerNewUserAndLogin(
            email,
            password,
            "",
            "",
            "",
            emptyMap<String, Any>(),
            preRegistrationFeatureFlags?.toList(),
            provider,
            providerToken,
            providerUserName,
            inviteCode
        )
        val newUser = registerNewUserResponse.loggedInUser(email, provider)
        broadcastEvent(SharedLibraryEvent.UserAuthenticated(newUser))
        return newUser
    }

    /**
     * Reports BudgetSwitched for the reset budget id, with the same status-code handling as
     * setActiveBudgetInternal.
     */
    public override suspend fun resetBudget(budgetVersionId: String) {
        awaitInitializedV8()
        try {
            super.resetBudget(budgetVersionId)
        } catch (t: Throwable) {
            checkErrorStatusCode(t)
            throw t
        }
        val event = SharedLibraryEvent.BudgetSwitched(budgetVersionId)
        notifyListeners(event)
        broadcastEvent(event)
    }

    public override suspend fun resetPassword(
        passwordResetToken: String,
        password: String,
        otp: String?,
    ) {
        super.resetPassword(passwordResetToken, password, otp ?: "")
    }

    public override suspend fun setActiveBudget(budgetVersionId: String) {
        awaitInitializedV8()
        setActiveBudgetInternal(budgetVersionId)
    }

    /**
     * Emits from broadcastScope, so the flag reaches db() waiters asynchronously after this
     * returns.
     */
    internal fun setUserDataReady(isReady: Boolean) {
        broadcastScope.launch { canProceedFlow.emit(isReady) }
    }

    public override suspend fun setUserSession(userId: String, sessionToken: String) {
        awaitInitializedV8()
        setUserSessionInternal(userId, sessionToken)
    }

    public override suspend fun showCategoryWizardAfterLogin(): Boolean {
        awaitInitializedV8()
        return super.showCategoryWizardAfterLogin()
    }

    /**
     * Catalog sync runs before budget sync, and both run even when the first reports changes. Each
     * emits its own completion event, and one extra BudgetEdited follows if either changed. If the
     * catalog sync throws, the budget sync is skipped.
     */
    suspend fun syncAllData(): Boolean {
        awaitInitializedV8()

        try {
            val catalogChanged = syncCatalogAndFamilyData()
            val budgetChanged = syncBudgetData()
            val hasChanges = catalogChanged || budgetChanged
            if (hasChanges) {
                broadcastBudgetEdited()
            }

            logSyncSucceeded(hasChanges)
            return hasChanges
        } catch (throwable: Throwable) {
            logSyncError(throwable)
            throw throwable
        }
    }

    public override suspend fun syncBudgetData(): Boolean {
        awaitInitializedV8()
        val result = try {
            super.syncBudgetData()
        } catch (t: Throwable) {
            checkErrorStatusCode(t)
            throw t
        }
        checkIfBudgetChanged(result)
        return result
    }

    public override suspend fun syncCatalogAndFamilyData(): Boolean {
        awaitInitializedV8()
        try {
            val changes = super.syncCatalogAndFamilyData()
            // The timestamp is recorded before listeners run, so syncedCatalogRecently is already
            // true while they handle CatalogSyncCompleted.
            lastCatalogSync = SystemClock.elapsedRealtime()
            checkIfCatalogChanged(changes)
            return changes
        } catch (t: Throwable) {
            checkErrorStatusCode(t)
            throw t
        }
    }

    /**
     * Releases registered objects before the runtime. release(true) asks J2V8 to report leaked
     * handles, and anything still open at that point would be reported.
     */
    @Shutdown
    fun testShutdown(v8: V8) {
        cleanup.release()
        v8.release(true)
        Timber.i("Shutdown complete")
    }
}
