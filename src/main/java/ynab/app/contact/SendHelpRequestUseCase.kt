/*
 * On the io dispatcher, collects metadata text and log text, plus the database file and backup
 * files when asked, into one zip in the no-backup directory. It posts that zip with the message
 * and metadata as a multipart form, then deletes it. The database is flushed before its file is
 * added to the zip. Metadata is built once and used twice: as metadata.txt inside the zip and
 * inside the request_data JSON.
 */
package ynab.app.contact

import android.content.Context
import androidx.core.content.ContextCompat
import archive.BytesEntry
import archive.FileEntry
import archive.ZipSource
import archive.zip
import app.userstore.UserStore
import io.requery.android.database.sqlite.SQLiteDatabase
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import co.touchlab.kermit.LogWriter as LogStorage
import timber.log.Timber
import java.io.File
import ynab.app.budget.BudgetContext
import ynab.app.usecases.DeviceIdReader
import ynab.sharedlibrary.flush
import ynab.sharedlibrary.v8.V8SharedLibrary

class SendHelpRequestUseCase(
    private val budgetContext: BudgetContext,
    private val context: Context,
    private val database: SQLiteDatabase,
    private val userStore: UserStore,
    private val sharedLibrary: V8SharedLibrary,
    private val retrofit: Retrofit,
    private val logWriter: LogStorage,
    private val helpRequestMetaDataFactory: HelpRequestMetaDataFactory,
    private val databasePath: File,
    private val getDatabaseDeviceId: DeviceIdReader,
    private val gson: Gson,
    private val io: CoroutineDispatcher,
) {
    /**
     * The result is the Boolean from deleting the zip once the request returns. The method throws
     * if there is no device ID, no signed-in user, or if the call throws.
     */
    suspend fun execute(includeDatabases: Boolean, helpMessage: String?): Boolean =
        withContext(io) {
            // The device ID is needed for both the header and the metadata, so a missing ID stops
            // the method before anything is zipped or sent.
            val deviceId = getDatabaseDeviceId.getDeviceId()
                ?: error("Database device ID is unavailable. Unable to provide all required headers for help request API call.")

            val api = retrofit.create(HelpRequestApi::class.java)

            val deviceMetaData = helpRequestMetaDataFactory.buildDeviceMetadata(budgetContext.activeBudget, deviceId)

            val dbAttachment = FileEntry(
                name = databasePath.name,
                file = databasePath
            )

            // The log entry is whatever the log writer's toString returns, encoded with the
            // platform default charset.
            val logAttachment = logWriter.toString().toByteArray().let {
                BytesEntry("log.txt", it)
            }

            val sources: MutableList<ZipSource> = mutableListOf()

            // Metadata and log are always attached; the database and backups are added only when
            // includeDatabases is true.
            sources += buildMetadataAttachment(deviceMetaData)
            sources += logAttachment

            if (includeDatabases) {
                // Flushing comes before the file is added and zipped, so the file is read only
                // after the flush.
                database.flush()
                sources += dbAttachment
                sources += listBackupAttachments()
            }

            sources.toList().let {
                Timber.v("Zipping sources: $it")
                // The no-backup directory keeps the temporary archive out of Android's automatic
                // backups.
                val outputDirectory = ContextCompat.getNoBackupFilesDir(context)
                val outputZip = File(outputDirectory, "attachment.zip")
                Timber.v("Zip output: $outputZip")

                // apply hands back the zip file itself, so the following let deletes the same
                // archive that was uploaded.
                outputZip.apply {
                    zip(it.toTypedArray(), this)
                    api.sendHelpRequest(
                        sessionToken = userStore.user!!.sessionToken,
                        deviceId = deviceId,
                        requestBody = buildRequestBody(
                            helpMessage, deviceMetaData,
                            attachment = this,
                            attachmentIncludesDatabases = includeDatabases
                        )
                    )
                }.let {
                    Timber.v("Deleting %s", it)
                    it.delete()
                }
            }
        }

    private fun buildMetadataAttachment(metadata: Map<String, String>): ZipSource {
        // Each pair becomes one "key: value" line in map order, joined by newlines with no
        // trailing newline.
        return metadata.map { "${it.key}: ${it.value}" }
            .joinToString("\n")
            .toByteArray()
            .let {
                BytesEntry("metadata.txt", it)
            }
    }

    private fun listBackupAttachments(): List<ZipSource> {
        // listFiles returns null when the directory is missing or cannot be read. That case is
        // logged and adds no backups instead of failing the request, while an empty directory adds
        // none without logging.
        return (sharedLibrary.backupDir.listFiles()?.toList() ?: run {
            Timber.e(IllegalStateException("Failed to add any backups to help request archive."))
            emptyList()
        }).map {
            // Backups are placed under a Backups/ folder inside the zip, keeping their own file
            // names.
            FileEntry(
                name = "Backups/${it.name}",
                file = it,
            )
        }
    }

    private fun buildRequestBody(
        message: String?,
        metadata: Map<String, String>,
        attachment: File,
        attachmentIncludesDatabases: Boolean,
    ): RequestBody {
        val requestData = mapOf(
            "content" to message,
            "metadata" to metadata.plus(mapOf("YNAB databases included" to attachmentIncludesDatabases.toString())),
        )

        return MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("operation_name", "startConversation")
            .addFormDataPart(
                "request_data",
                gson.toJson(requestData)
            )
            .addPart(
                Headers.headersOf(
                    "Content-Disposition",
                    """form-data; name="attachment"; filename="attachment_${userStore.user!!.email}.zip""""
                ),
                attachment.asRequestBody("application/zip".toMediaType())
            )
            .build()
    }

    private interface HelpRequestApi {
        /**
         * The path is resolved against the Retrofit base URL; the server-side action is selected
         * by the operation_name form field.
         */
        @POST("api/v1/catalog")
        suspend fun sendHelpRequest(
            @Header("X-Session-Token") sessionToken: String,
            @Header("X-YNAB-Device-Id") deviceId: String,
            @Body requestBody: RequestBody,
        )
    }
}
