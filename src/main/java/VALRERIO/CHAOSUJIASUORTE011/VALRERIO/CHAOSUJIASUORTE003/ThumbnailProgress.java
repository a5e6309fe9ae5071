package VALRERIO.CHAOSUJIASUORTE011.VALRERIO.CHAOSUJIASUORTE003;

import VALRERIO.CHAOSUJIASUORTE011.VALRERIO.CHAOSUJIASUORTE004.ContextHolder;
import VALRERIO.CHAOSUJIASUORTE013.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.CHAOSUJIASUORTE001.MediaBase;
import VALRERIO.CHAOSUJIASUORTE013.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.MediaItem2;
import VALRERIO.CHAOSUJIASUORTE013.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.CHAOSUJIASUORTE002.CHAOSUJIASUORTE002.MediaItemType;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Equality and hash use only instanceId, so two objects compare equal only when they share the
 * same id.
 */
public class ThumbnailProgress extends MediaItem2
{

    /**
     * Ids start at 1 and rise by one per call, across threads. After Integer.MAX_VALUE they wrap
     * to negative values.
     */
    public static int nextId()
    {
        return idCounter.getAndIncrement();
    }

    @Deprecated
    public ThumbnailProgress() {
        super(0);
    }
    
    public ThumbnailProgress(MediaItemType type)
    {
        super(type);
    }
    
    /**
     * Sorts by size, largest first. The argument must be a ThumbnailProgress, or the cast throws
     * ClassCastException.
     */
    @Override
    public int compareTo(MediaItem2 o)
    {
        if (this.size > ((ThumbnailProgress)o).size)
            return -1;
        if (this.size < ((ThumbnailProgress)o).size)
            return 1;

        return 0;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) 
            return true;
        
        boolean result = false;
        
        if  (obj != null) 
        {
            // An exact class match is required, so subclasses never compare equal to this class.
            if (ThumbnailProgress.class == obj.getClass())
            {
                ThumbnailProgress info = (ThumbnailProgress)obj;
                
                result = (this.instanceId == info.instanceId);
            }
        }  
        
        return result;
    }

    @Override
    public int hashCode() {
        return instanceId;
    }

    @Override
    public void setSize(long size)
    {
        super.setSize(size);
        // Keeps progress equal to size whenever the size is set through this method.
        this.progress = size;
    }

    public void addFileIndex(int paramInt)
    {
        // Indices are stored as decimal strings, for example 7 becomes "7".
        this.fileIndices.add("" + paramInt);
    }

    public void addFolderIndex(int paramInt)
    {
        this.folderIndices.add("" + paramInt);
    }

    /**
     * A null path is ignored. Otherwise pathItems and pathList grow together, so their entries
     * stay aligned by position.
     */
    public void addPath(String path)
    {
        if (path != null)
        {
            pathItems.add(new ThumbnailProgress.PathItem(path));
            this.pathList.add(path);
        }
    }

    public long getFileCount()
    {
        return this.fileCount;
    }

    public String getCategory()
    {
        return this.category;
    }

    public String getTitle()
    {
        return this.title;
    }
    
    @Override
    public String toString() {
        return "SDcardRubbishResult{" +
                "mApkName='" + apkName + '\'' +
                ", mAppName='" + appName + '\'' +
                ", mFiles=" + files +
                ", mFilesCount=" + fileCount +
                ", mFoldersCount=" + folderCount +
                ", mPathList=" + pathList +
                ", mSize=" + size +
                '}';
    }
    
    public void setApkName(String paramString)
    {
        this.apkName = paramString;
    }

    public void setCategory(String paramString)
    {
        this.category = paramString;
    }

    public void setFileCount(long paramLong)
    {
        this.fileCount = paramLong;
        // reportedSize mirrors the file count, not a byte size.
        this.reportedSize = paramLong;
    }

    public void setTitle(String paramString)
    {
        this.title = paramString;
    }

    public void setType(int paramInt)
    {
        this.type = paramInt;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public void setThumbId(int thumbId)
    {
        this.thumbId = thumbId;
    }

    public void setImageId(int imageId)
    {
        this.imageId = imageId;
    }

    public String tag;
    public int total;
    public String key;
    public int thumbId;
    public int imageId;

    public static AtomicInteger idCounter = new AtomicInteger(1);
    
    public boolean cancelled;
    public String category = "unknown";
    public int doneCount;
    public int status;
    public long reportedSize;
    public String errorMessage;
    public List<String> excludedPaths;
    public List<String> files;
    public boolean finished;
    public List<String> fileIndices = new ArrayList<>();
    public long fileCount;
    public List<String> folderIndices = new ArrayList<>();
    public long folderCount;
    public List<PathItem> pathItems = new ArrayList<>();
    public int folderIndex;
    public Object lock = new Object();
    public String packagePath;
    public int pendingCount;
    public int scanCount;
    public boolean paused;
    public long progress;
    public String title;
    public int type;
    public int skipCount;
    public MediaBase listener;
    /**
     * Captured once, when the object is built. It is null if no provider is set at that moment.
     */
    public Context context = ContextHolder.getContext();
    public List<ThumbnailProgress> children2 = new ArrayList<>(0);
    /**
     * Assigned while the fields are initialised, so every instance gets a fresh id from idCounter.
     */
    public int instanceId = nextId();
    public int level = 1;
    public String apkName;
    public String appName;
    public boolean ignored;
    public String description = "";
    public List<String> pathList = new ArrayList<>(0);
    public long timeCost;
    
    public static class PathItem
    {
        public int index = 0;
        public String path = null;
        public PathItem(String path)
        {
            this.path = path;
            this.index = 0;
        }
    }

}
