/*
 * Manages playlist content on the device's cache directory and reads the device language.
 * Downloaded responses are written either as a single index media file or as a zip archive that is
 * unpacked into a per-entry directory named from the playlist and entry ids. The current payload
 * comes from Preferences, and getCurrentPlaylist checks it against the clock. The erase and delete
 * helpers clear these directories recursively. The two @Synchronized save methods lock on the
 * Utils object, so only one of them writes at a time.
 */
package utils

import android.content.Context
import android.os.Build

import entities.Constants
import entities.Language
import entities.MimeType
import entities.Preferences
import entities.mapping.Playlist
import entities.mapping.PlaylistContent
import entities.mapping.PlaylistEntry
import entities.mapping.PlaylistFile

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

import okhttp3.ResponseBody

object Utils {

    /**
     * Uses the first configured locale (the locales list on API 24 and above, the single locale
     * before that) and returns the first Language whose entry has the same language code, or null
     * if none matches.
     */
    fun getSupportedSystemLanguage(context: Context): Language? {
        val resources = context.getResources()
        val config = resources.configuration
        val systemLocale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.locales.get(0)
        } else {
            config.locale
        }
        val language = systemLocale.language
        for (item in Language.values()) {
            if (item.entry.value.language == language) {
                return item
            }
        }
        return null
    }

    /**
     * Any failure is printed and swallowed, so callers get no signal. An escaping entry or a
     * directory that can't be created stops extraction, leaving earlier entries on disk.
     */
    fun decompressZip(sourceFile: File?, destinationDirectoryPath: String) {
        try {
            val destinationDirectory = File(destinationDirectoryPath)
            if (destinationDirectory.exists() || destinationDirectory.mkdirs()) {
                val fileInputStream = FileInputStream(sourceFile)
                val zipInputStream = ZipInputStream(fileInputStream)
                var zipEntry: ZipEntry? = zipInputStream.nextEntry
                while (zipEntry != null) {
                    // For example, entry "img/a.png" with destination "/cache/p" gives
                    // "/cache/p/img/a.png".
                    val filePath = destinationDirectoryPath + "/" + zipEntry.name
                    val file = File(filePath)
                    // Entries must not resolve outside the destination directory
                    if (!file.canonicalPath.startsWith(destinationDirectory.canonicalPath + File.separator)) {
                        // The appended separator stops a sibling such as "/cache/p2" from passing
                        // as inside "/cache/p".
                        return
                    }
                    if (zipEntry.isDirectory) {
                        if (!file.isDirectory && !file.mkdirs()) {
                            return
                        }
                    } else {
                        val parent = File(file.parent)
                        if (parent.exists() || parent.mkdirs()) {
                            FileOutputStream(file).use { fileOutputStream ->
                                val bytesIn = ByteArray(8192)
                                // Copies the current entry in chunks of up to 8192 bytes until
                                // read returns -1 at the end of that entry.
                                var read: Int = zipInputStream.read(bytesIn)
                                while (read != -1) {
                                    fileOutputStream.write(bytesIn, 0, read)
                                    read = zipInputStream.read(bytesIn)
                                }
                            }
                            zipInputStream.closeEntry()
                        } else {
                            return
                        }
                    }
                    zipEntry = zipInputStream.nextEntry
                }
                zipInputStream.close()
                fileInputStream.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun getCurrentPlaylist(context: Context): Playlist? {
        val content = getCurrentPayload(context)
        val currentDate = Calendar.getInstance()
        currentDate.set(Calendar.MILLISECOND, 0)
        content.playlist?.let {
            val fromDate = it.getStartDate()
            val toDate = it.getEndDate()
            val isAfterFrom = currentDate.after(fromDate) || currentDate == it.getStartTime()
            val isBeforeTo = currentDate.before(toDate)
            if (isAfterFrom && isBeforeTo || it.containsContinuousPlayRule()) {
                return it
            }
        }
        return null
    }

    fun getCurrentPayload(context: Context): PlaylistContent {
        return Preferences.getInstance().getCurrentPayload(context)
    }

    /**
     * Returns true if the directory already exists or was created.
     */
    fun makeDirectory(path: String, context: Context): Boolean {
        val downloadFolder = File(context.cacheDir, path)
        return if (!downloadFolder.exists()) {
            downloadFolder.mkdirs()
        } else true
    }

    /**
     * Children are removed depth-first because File.delete fails on a non-empty directory. Only
     * the final delete decides the result, so failures on children are ignored.
     */
    fun eraseDirectory(directory: File): Boolean {
        if (directory.isDirectory) {
            val files = directory.listFiles()
            for (item in files) {
                eraseDirectory(item)
            }
        }
        return directory.delete()
    }

    @Synchronized
    fun saveArchive(response: ResponseBody, playlistFolder: PlaylistEntry, mediaFile: PlaylistFile, context: Context) {
        playlistFolder.id?.let { folderId ->
            playlistFolder.playlistId?.let { playlistId ->
                val playlistFolderName = Constants.getPlaylistEntryDirectoryName(playlistId, folderId)
                val destinationDirectory = File(context.cacheDir, playlistFolderName)
                val archiveName = Constants.getPlaylistCompressedFileName(folderId)
                val archive = File(context.cacheDir, archiveName)
                try {
                    FileOutputStream(archive).use { it.write(response.bytes()) }
                    decompressZip(archive, destinationDirectory.path)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Writes to "<entry directory>/index.<extension>", for example "index.mp4" for a MIME type
     * with extension "mp4", and returns the absolute path. It returns null if the directory can't
     * be made or the write fails.
     */
    fun saveFile(fileData: ResponseBody, playlistId: Long, folderId: Long, fileId: Long, mimeType: MimeType, context: Context): String? {
        val folderName = Constants.getPlaylistEntryDirectoryName(playlistId, folderId)
        val mediaFileName = "${Constants.getPlaylistEntryDirectoryName(playlistId, folderId)}/index.${mimeType.extension}"
        val file = File(context.cacheDir, mediaFileName)
        return try {
            val isFolderExists = makeDirectory(folderName, context)
            if (isFolderExists) {
                FileOutputStream(file).use { it.write(fileData.bytes()) }
                file.absolutePath
            } else null
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    @Synchronized
    fun saveFile(response: ResponseBody, playlistFolder: PlaylistEntry, mediaFile: PlaylistFile, context: Context) {
        playlistFolder.id?.let { folderId ->
            playlistFolder.playlistId?.let { playlistId ->
                val folderName = Constants.getPlaylistEntryDirectoryName(playlistId, folderId)
                val mediaFileName = "${Constants.getPlaylistEntryDirectoryName(playlistId, folderId)}/index.${mediaFile.mimeType?.extension}"
                val file = File(context.cacheDir, mediaFileName)
                try {
                    val isFolderExists = makeDirectory(folderName, context)
                    if (isFolderExists) {
                        FileOutputStream(file).use { it.write(response.bytes()) }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Unlike eraseDirectory, stops and returns false at the first child that fails to delete. It
     * also returns false for a path that is neither a file nor a directory.
     */
    fun deleteDirectory(directory: File): Boolean {
        return if (directory.isDirectory) {
            val children = directory.list()
            for (i in children.indices) {
                val success = deleteDirectory(File(directory, children[i]))
                if (!success) return false
            }
            directory.delete()
        } else if (directory.isFile) {
            directory.delete()
        } else false
    }
}
