/*
 * Downloads the first file record of each playlist entry into the app cache and writes the local
 * paths back into the PlaylistContent it was given. The work runs on the io scheduler and walks
 * the entries in order. For each entry it lists the records under api/mediafile, then fetches that
 * record's bytes through api/playlist. Each nested request is awaited with blockingGet, so an
 * error from any entry fails the whole Single. Archives are unpacked and resolved to their
 * index.html, and other files are saved as single files.
 */
package data.network

import android.util.Log
import base.App
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import entities.Constants
import entities.MimeType
import entities.mapping.PlaylistContent
import entities.mapping.PlaylistEntry
import entities.mapping.PlaylistFile
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.lang.reflect.Type
import models.AttachableType
import okhttp3.ResponseBody
import utils.Utils

class DownloadContentManager {
    private val api: API

    init {
        api = RetrofitBuilder.getInstance()
    }

    fun download(playlistContent: PlaylistContent): Single<PlaylistContent> =
        downloadPlaylist(playlistContent)

    private fun downloadPlaylist(playlistContent: PlaylistContent): Single<PlaylistContent> =
        Single.fromCallable { playlistContent.playlist?.playListEntries }
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .map {
                val result = arrayListOf<PlaylistEntry>()

                // Entries are fetched one at a time with blockingGet on the io thread, keeping the
                // original order; a null entry list fails the Single in fromCallable.
                it!!.forEach {
                    result.add(downloadEntryFolder(it).blockingGet())
                }

                result
            }
            .map {
                // This replaces the caller's entry list in place, so the input object is changed
                // and then emitted as the result.
                playlistContent.playlist?.playListEntries = it
            }
            .map {
                playlistContent
            }

    private fun downloadEntryFolder(playlistEntry: PlaylistEntry): Single<PlaylistEntry> {
        if (playlistEntry.mediaFile?.id != null) {

            val mediaFileId = playlistEntry.mediaFile?.id!!

            return api.playlistEntryFiles(mediaFileId)
                .map {
                    val fileListType: Type =
                        object : TypeToken<ArrayList<PlaylistFile?>?>() {}.type

                    // The reply is read as an object whose payload member holds a records array of
                    // PlaylistFile.
                    val jsonList = Gson().fromJson<ArrayList<PlaylistFile>>(it.getAsJsonObject("payload").getAsJsonArray("records"), fileListType)

                    val download = jsonList?.firstOrNull()

                    // With no records this sets entryFile to null. Otherwise the value is replaced
                    // below with the copy that downloadFile returns.
                    playlistEntry.entryFile = download

                    if (download != null)
                        playlistEntry.entryFile = downloadFile(
                            playlistEntry,
                            download
                        ).blockingGet()

                    playlistEntry
                }
        }

        // An entry with no media file id is returned without downloading, as one with no records.
        return Single.just(playlistEntry)
    }

    private fun downloadFile(
        folder: PlaylistEntry,
        playlistFile: PlaylistFile
    ): Single<PlaylistFile> {
        val folderId = folder.id

        if (folderId != null) {

            val attachableType = playlistFile.attachableType

            if (attachableType != null) {

                return api.downloadFile(
                    folderId,
                    attachableType
                )
                    .map { body: ResponseBody ->
                        if (playlistFile.mimeType?.type == AttachableType.ARCHIVE) {
                            Utils.saveArchive(
                                body,
                                folder,
                                playlistFile,
                                App.getInstance()
                            )

                            // The unpacked archive is shown through its index.html.
                            val index = File(App.getInstance().cacheDir, Constants.getPlaylistEntryDirectoryName(folder.playlistId!!, folderId) + "/index.html")
                            // If no index.html exists after unpacking, mediaFile becomes null
                            // instead of a path.
                            playlistFile.copy(mediaFile = index.takeIf { it.isFile }?.absolutePath)
                        } else {

                            // A null playlistId or file id throws here and fails the whole
                            // download.
                            val path = Utils.saveFile(
                                body,
                                folder.playlistId!!,
                                folderId,
                                playlistFile.id!!,
                                playlistFile.mimeType ?: MimeType(AttachableType.NONE.toString()),
                                App.getInstance()
                            )

                            Log.d("PLAYLIST_FILE_DIR", "SAVED DIR: $path")

                            // copy returns a new PlaylistFile that holds the saved path and leaves
                            // the listed record unchanged.
                            playlistFile.copy(mediaFile = path)
                        }
                    }
            }
        }

        // With a missing entry id or attachable type the file is kept without downloading it.
        return Single.just(playlistFile)
    }
}
