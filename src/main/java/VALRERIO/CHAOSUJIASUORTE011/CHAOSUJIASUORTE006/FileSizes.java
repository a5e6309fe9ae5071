/*
 * Measures bytes on disk. sizeOf sums a file or a directory tree through java.io.File, recursing
 * into subdirectories, and for some paths swaps in a DocumentFile walk done by sizeOfNode.
 * fileSize reads a single file's size from a stream channel, and sumMatching totals the lengths of
 * DocumentFile entries whose URI contains a given text.
 */
package VALRERIO.CHAOSUJIASUORTE011.CHAOSUJIASUORTE006;

import android.content.Context;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

/**
 * 获取文件大小类
 * 
 */
public class FileSizes {
	public static long sizeOf(Context context, File file) {
        long size = 0L;
        if (file.isFile()) {
            try {
                // If fileSize throws, the call falls through; listFiles on a plain file yields
                // null, so the result is 0 unless the path is under Android/data/.
                return fileSize(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        File[] fileArray = file.listFiles();
        if (fileArray != null) {
            for (int i = 0; i < fileArray.length; i++) {
                long v = 0L;
                // Subdirectories recurse; a child file whose size cannot be read is skipped and
                // adds nothing.
                if (fileArray[i].isDirectory()) {
                    v = sizeOf(context, fileArray[i]);
                } else {
                    try {
                        v = fileSize(fileArray[i]);
                    } catch (Exception e) {
                        e.printStackTrace();
                        StringBuilder sb = new StringBuilder();
                        sb.append("getFileSizes exception:");
                        sb.append(e.getMessage());
                        continue;
                    }
                }
                size += v;
            }
        }
        // Paths under Android/data/ are measured again through DocumentFile, and that result replaces
        // the File-based sum.
        if (file.getAbsolutePath().contains("Android/data/")) {
            size = sizeOfNode(DocumentFile.fromFile(file));
        }
        return size;
    }
	
	/**
	 * Sums lengths recursively over a DocumentFile tree; a directory with no children adds zero.
	 */
	public static long sizeOfNode(DocumentFile node) {
        long total = 0;
        if (node.isFile()) {
            total += node.length();
        } else {
            DocumentFile[] children = node.listFiles();
            for (DocumentFile child : children) {
                total += sizeOfNode(child);
            }
        }
        return total;
    }

    /**
     * Size is what the channel of a fresh stream reports; a missing file counts as zero.
     */
    public static long fileSize(File file) throws Exception {
        long size = 0L;
        if (file.exists()) {
            FileInputStream fis = new FileInputStream(file);
            size = fis.getChannel().size();
            fis.close();
        }
        return size;
    }
    
    public static long sumMatching(List<DocumentFile> tree, String needle) {
        long total = 0L;
        for (DocumentFile node : tree) {
            // Encoded slashes are turned back into '/' first, so a needle such as Android/data
            // matches a URI holding Android%2Fdata.
            String path = node.getUri().toString().replace("%2F", "/");
            if (path.contains(needle)) {
                total += node.length();
            }
        }
        return total;
    }
}
