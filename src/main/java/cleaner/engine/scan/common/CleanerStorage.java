package cleaner.engine.scan.common;

import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.ScanController;

import android.content.Context;
import android.content.UriPermission;

import androidx.documentfile.provider.DocumentFile;

import java.util.ArrayList;
import java.util.List;

/**
 * The Android/data folder as reached through the storage access framework: the tree the user
 * granted (kept as a persisted URI permission), and the documents under one package's folder.
 */
public class CleanerStorage {
    public DocumentFile root;
    public List<DocumentFile> documents = new ArrayList<>();

    /**
     * The granted Android/data tree, or null while none is granted.
     */
    public Object getStorageRoot() {
        if (root == null) {
            refresh();
        }
        return root;
    }

    public void refresh() {
        root = null;
        Context context = ScanController.getAppContext();
        if (context == null) {
            return;
        }
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            if (permission.isReadPermission() && permission.getUri().toString().endsWith("Android%2Fdata")) {
                root = DocumentFile.fromTreeUri(context, permission.getUri());
            }
        }
    }

    /**
     * Collects every file under Android/data/packageName.
     */
    public void loadPackage(String packageName) {
        documents = new ArrayList<>();
        DocumentFile folder = root == null ? null : root.findFile(packageName);
        if (folder != null) {
            collect(folder, documents);
        }
    }

    public void collect(DocumentFile node, List<DocumentFile> out) {
        for (DocumentFile child : node.listFiles()) {
            if (child.isDirectory()) {
                collect(child, out);
            } else {
                out.add(child);
            }
        }
    }

    public List<DocumentFile> getDocuments() {
        return documents;
    }
}
