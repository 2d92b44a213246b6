package archive

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** One entry of a zip archive, stored under name. */
sealed interface ZipSource {
    val name: String
}

/** An entry whose content is a file on disk. */
data class FileEntry(override val name: String, val file: File) : ZipSource

/** An entry whose content is held in memory. */
class BytesEntry(override val name: String, val bytes: ByteArray) : ZipSource {
    override fun toString() = "BytesEntry($name, ${bytes.size} bytes)"
}

/** Writes the sources, in order, into a new zip archive at output; a missing file is skipped. */
fun zip(sources: Array<ZipSource>, output: File) {
    ZipOutputStream(output.outputStream().buffered()).use { out ->
        for (source in sources) {
            when (source) {
                is BytesEntry -> {
                    out.putNextEntry(ZipEntry(source.name))
                    out.write(source.bytes)
                }
                is FileEntry -> {
                    if (!source.file.isFile) continue
                    out.putNextEntry(ZipEntry(source.name))
                    source.file.inputStream().use { it.copyTo(out) }
                }
            }
            out.closeEntry()
        }
    }
}
