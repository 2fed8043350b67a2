/*
 * Gathers two lists of app names from AppListLoader.collectAppNames, one with false and one with
 * true as the last argument, then lists paths from the top two levels of external storage. The
 * listing runs on the IO dispatcher. The three lists are handed to LogReportTask on the main
 * dispatcher, which replays them through presenter.listener as a timed series of titles and names
 * chosen by presenter.maxItems.
 */
package app.applist

import android.os.Environment
import com.gardatix.memory.booster.cpu.saver.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.File

class LogScanTask(private val presenter: AppListLoader) {

    suspend fun run() {
        // The caller suspends until both the IO listing and the main-thread report have finished,
        // because DirScanTask.run switches to Main inside this block.
        withContext(Dispatchers.IO) {
            DirScanTask().run()
        }
    }

    inner class DirScanTask {
        suspend fun run() {
            val workingAppName = AppListLoader.collectAppNames(presenter, presenter.context, false)
            val allAppName = AppListLoader.collectAppNames(presenter, presenter.context, true)

            val allFilePaths = ArrayList<String>()
            val root = Environment.getExternalStorageDirectory()
            val rootPath: String = root.absolutePath
            val rootFolder = File(rootPath)
            // listFiles returns null if the root cannot be read, and then no paths are collected,
            // but the report still runs with whatever app names were found.
            val rootDirFiles = rootFolder.listFiles()
            rootDirFiles?.let { dirs ->
                // Stop the whole scan once more than 100 paths have been collected.
                dirLoop@ for (dir1: File in dirs) {
                    if (dir1.isDirectory) {
                        allFilePaths.add(dir1.path)
                        // The limit is checked only after adding a directory; plain files in the
                        // inner loop are added unchecked, so the list can grow past 101 before the
                        // next directory is met.
                        if (allFilePaths.size > 100) break@dirLoop
                        val dirFiles = dir1.listFiles()
                        if (dirFiles != null) {
                            for (file in dirFiles) {
                                allFilePaths.add(file.path)
                                if (file.isDirectory) {
                                    if (allFilePaths.size > 100) break@dirLoop
                                }
                            }
                        }
                    }
                }
            }
            // Listener callbacks are made from the main dispatcher.
            withContext(Dispatchers.Main) {
                LogReportTask(
                    workingAppName,
                    allAppName,
                    allFilePaths,
                ).run()
            }
        }

        inner class LogReportTask(
            private val workingAppName: ArrayList<String>,
            private val allAppName: ArrayList<String>,
            private val allFilePaths: ArrayList<String>,
        ) {

            suspend fun run() {
                // Any maxItems value other than 6, 4, 3 or 2 skips every step and goes straight to
                // the success title and the closing callbacks.
                when (presenter.maxItems) {
                    6 -> {
                        announce(title = R.string.title1)
                        scanNames(names = workingAppName)
                        finishAndAnnounce(title = R.string.title2)
                        scanNames(names = workingAppName)
                        finishAndAnnounce(title = R.string.title3)

                        announce(title = R.string.title5)
                        scanNames(names = allFilePaths)
                        finishAndAnnounce(title = R.string.title6)
                        scanNames(names = workingAppName)
                    }

                    4 -> {
                        announce(title = R.string.title7)
                        scanNames(names = workingAppName)
                        finishAndAnnounce(title = R.string.title8)
                        scanNames(names = workingAppName)
                    }

                    3 -> {
                        announce(title = R.string.title11)
                        scanNames(names = allAppName)
                        finishAndAnnounce(title = R.string.title12)
                        scanNames(names = workingAppName)
                    }

                    2 -> {
                        announce(title = R.string.title9)
                        scanNames(names = workingAppName)
                        finishAndAnnounce(title = R.string.title10)
                        scanNames(names = allAppName)
                    }
                }
                // The success title is sent after the chosen sequence, even when no branch ran.
                presenter.listener?.onAppAdded(
                    presenter.context.resources.getString(R.string.title_success)
                )

                // onFinish is called before setupCloseButton, so listeners see the end of this run before a
                // new start.
                presenter.listener?.onFinish()
                presenter.listener?.setupCloseButton()
            }

            /**
             * Each name is passed to onError, so the pause grows with the list: 10 names take 10 ×
             * 50 + 1500 = 2000 ms.
             */
            private suspend fun scanNames(names: ArrayList<String>) {
                names.forEach {
                    presenter.listener?.onError(it)
                    delay(50)
                }
                delay(1500)
            }

            /**
             * Unlike finishAndAnnounce, this does not call onFinish before the title, so it is
             * used only to open a sequence.
             */
            private suspend fun announce(title: Int) {
                presenter.listener?.onAppAdded(
                    presenter.context.resources.getString(title)
                )
                delay(1500)
            }

            /**
             * onFinish comes before the new title, which closes the previous scanNames step before
             * the next one is announced.
             */
            private suspend fun finishAndAnnounce(title: Int) {
                presenter.listener?.onFinish()
                presenter.listener?.onAppAdded(
                    presenter.context.resources.getString(title)
                )
                delay(1500)
            }
        }
    }
}
