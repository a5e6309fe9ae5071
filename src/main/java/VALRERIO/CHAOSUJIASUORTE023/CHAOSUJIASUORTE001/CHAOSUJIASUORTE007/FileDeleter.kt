/*
 * Deletes files and whole directory trees and reports whether every removal succeeded. deletePath
 * checks whether the path is a file or a directory and hands it on. deleteDirectory deletes each
 * entry in turn, recursing into subdirectories, and then removes the directory once it is empty.
 */
package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007

import java.io.File

object FileDeleter {

    /**
     * Deletes the contents of a directory, then the directory itself.
     */
    fun deleteDirectory(dirPath: String): Boolean {
        var dirPath = dirPath
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator
        }
        val dirFile = File(dirPath)
        var flag = true

        // A missing path, or a path that is not a directory, returns false and deletes nothing.
        if (!dirFile.exists() || !dirFile.isDirectory) {
            return false
        }

        // listFiles can return null, for example on an I/O error; in that case the code still
        // tries to delete the directory itself.
        val files = dirFile.listFiles() ?: return dirFile.delete()

        if (files.isEmpty()) {
            return dirFile.delete()
        }

        // The first entry that fails to delete stops the walk, and later entries stay in place.
        // Because flag is then false, the directory itself is kept.
        for (file in files) {
            if (file.isFile) {
                flag = deleteFile(file.absolutePath)
                if (!flag) {
                    break
                }
            } else if (file.isDirectory) {
                // The recursive call empties the subdirectory and then removes it.
                flag = deleteDirectory(file.absolutePath)
                if (!flag) {
                    break
                }
            }
        }

        return flag && dirFile.delete()
    }

    fun deletePath(path: String): Boolean {
        val pathFile = File(path)
        return if (!pathFile.exists()) {
            false
        } else if (pathFile.isFile) {
            deleteFile(path)
        } else {
            deleteDirectory(path)
        }
    }

    /**
     * Returns false for a path that does not exist or that names a directory, so this method never
     * deletes directories.
     */
    fun deleteFile(filePath: String): Boolean {
        val file = File(filePath)
        return if (file.isFile && file.exists()) {
            file.delete()
        } else false
    }
}
