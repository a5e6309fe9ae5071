package VALRERIO.CHAOSUJIASUORTE011.VALRERIO.CHAOSUJIASUORTE004;

import VALRERIO.CHAOSUJIASUORTE011.VALRERIO.CHAOSUJIASUORTE003.PathEntry;
import VALRERIO.CHAOSUJIASUORTE011.CHAOSUJIASUORTE004.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.PathHasher;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.EntryFilter;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.FileUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

/**
 * 文件扫描
 */
public final class FileScanner
{
    public static Random random = new Random(System.currentTimeMillis());
    public static SimpleDateFormat dateFormat = null;
    public static SimpleDateFormat timeFormat = null;
    public static volatile int counter = 0;

    public static String[] buildFingerprints = new String[]
            {
            "asus/WW_a501cg", 
            "Coolpad/Coolpad7620L", 
            "motorola/condor", 
            "OPPO/1105", 
            "OPPO/1107", 
            "OPPO/3007", 
            "OPPO/A31", 
            "OPPO/R2017", 
            "OPPO/R6007", 
            "OPPO/R7007", 
            "OPPO/R831S", 
            "samsung/fortuna3g", 
            "samsung/fortunave3gxx", 
            "samsung/goyawifixx", 
            "samsung/kanas3gxx", 
            "samsung/ms013g", 
            "samsung/serrano", 
            "samsung/t03gxx/t03g:4.4.2", 
            "Sony/D6503/D6503:5", 
            "yulong/Coolpad8720L"
            };

    public static AtomicBoolean running = new AtomicBoolean(false);
    public static boolean stopped = false;
    
    /**
     * 扫描目录
     */
    public static void scanDirectory(ArrayList<PathEntry> files, ArrayList<PathEntry> folders, String startPath, EntryFilter filter, int maxDepth)
    {
        // Depth falls by 2 on each level. With maxDepth 1, only startPath itself is listed and no
        // subfolder is entered.
        if (maxDepth <= 0) return;

        // If the listing is null, the method returns without adding anything.
        FileUtils2.SplitListing split = FileUtils2.listFiltered(startPath, filter);
        if (split == null) return;

        String path;

        FileUtils2.NameList fileList;
        try
        {
            fileList = split.takeFiles();
            // When the split holds no file list, the directories are walked and the method returns
            // early, without reaching the file branch.
            if (fileList == null)
            {
                // 没有文件时只遍历子目录
                fileList = split.takeDirs();
                if (fileList != null)
                {
                    String oldPath = PathUtils.withTrailingSeparator(startPath);
                    for (Object dirName : fileList)
                    {
                        path = oldPath + (String)dirName;

                        if (folders != null)
                            folders.add(new PathEntry(path));

                        scanDirectory(files, folders, path, filter, maxDepth - 2);
                    }
                    fileList.clear();
                    split.clear();
                    return;
                }
            }
        }
        catch (Throwable e)
        {
            // After a failure the listing is closed and fileList is set to null. If files is
            // non-null, the loop below then throws and falls into the cleanup path.
            split.clear();
            fileList = null;
        }

        // With files null, subdirectories are never visited, even when folders is given.
        if (files == null) return;

        FileUtils2.NameList pending = null;
        cleanup:
        {
            try
            {
                String oldPath = PathUtils.withTrailingSeparator(startPath);
                // Files are added before directories are descended, so each directory's own files
                // come first in the list.
                for (Object name : fileList)
                    files.add(new PathEntry(oldPath + (String)name));
                fileList.clear();
            }
            catch (Throwable e)
            {
                // Hands the partly consumed list to the final clear() below.
                pending = fileList;
                break cleanup;
            }

            try
            {
                pending = split.takeDirs();
                if (pending != null)
                {
                    String oldPath = PathUtils.withTrailingSeparator(startPath);
                    for (Object dirName : pending)
                    {
                        path = oldPath + (String)dirName;

                        if (folders != null)
                            folders.add(new PathEntry(path));

                        scanDirectory(files, folders, path, filter, maxDepth - 2);
                    }
                }
            }
            catch (Throwable e)
            {
                // 出错时只做清理
            }
        }
        // Cleanup runs whether the block finished or broke out early.
        if (pending != null) pending.clear();
        split.clear();
    }

    /**
     * Each root path is scanned to depth 1 only. Every element of paramList must be a String.
     */
    public static void scanPaths(ArrayList<PathEntry> paramArrayList1, ArrayList<PathEntry> paramArrayList2, final List<String> paramList, HashMap<?, ?> paramHashMap, boolean paramBoolean, final int paramInt)
    {
        // Does nothing unless at least one output list, the rule map and the path list are all
        // present.
        if (((paramArrayList1 == null) && (paramArrayList2 == null)) || (paramHashMap == null) || (paramList == null)) return;

        RuleFilter localRuleFilter = new RuleFilter(paramHashMap, paramBoolean);
        Iterator<?> localIterator = paramList.iterator();
        while (true)
        {
            if (!localIterator.hasNext()) return;
            String str = (String)localIterator.next();
            scanDirectory(paramArrayList1, paramArrayList2, str, localRuleFilter, 1);
        }
    }

    /**
     * 文件过滤器
     */
    public static final class RuleFilter implements EntryFilter
    {
        /**
         * The result returned when a rule matches, or when the rule map is empty. A path that
         * matches no rule is always accepted.
         */
        public boolean defaultAccept = false;
        public HashMap rules = null;

        public RuleFilter(HashMap paramHashMap, boolean paramBoolean)
        {
            this.rules = paramHashMap;
            this.defaultAccept = paramBoolean;
        }

        /**
         * Directories are always accepted, so only file entries are tested against the rules.
         */
        @Override
        public final boolean accept(String path, boolean isDir)
        {
            if (!isDir)
            {
                if (this.rules.isEmpty()) return defaultAccept;

                if (this.rules.entrySet() != null)
                {
                    Iterator<?> iterator = this.rules.entrySet().iterator();
                    String pathHash = PathHasher.toLower(path);
                    do
                    {
                        if (!iterator.hasNext())
                            break;

                        Map.Entry ent = (Map.Entry)iterator.next();

                        // Each value must be an Integer. Codes: 0 is exact match ignoring case, 1
                        // is prefix, 2 is suffix, 3 is substring, 5 is regex on the raw path. Any
                        // other code is skipped.
                        int rule = ((Integer)ent.getValue()).intValue();
                        if (rule == 0)
                        {
                            String str = (String)ent.getKey();
                            // A key that is still in upper case matches here only because of the
                            // case-insensitive compare, since pathHash is already lower case.
                            if (pathHash.equalsIgnoreCase(str)) return defaultAccept;
                        } else if (rule == 1)
                        {
                            String str = PathHasher.toLower((String)ent.getKey());
                            if (pathHash.startsWith(str)) return defaultAccept;
                        } else if (rule == 2)
                        {
                            String key = PathHasher.toLower((String)ent.getKey());
                            if (pathHash.endsWith(key)) return defaultAccept;
                        } else if (rule == 3)
                        {
                            String key = (String)ent.getKey();
                            // Skips keys longer than the path, which could never be contained in
                            // it.
                            if (key.length() <= path.length())
                            {
                                key = PathHasher.toLower(key);
                                if (pathHash.contains(key)) return defaultAccept;
                            }
                        } else if ((rule == 5)
                            && (((Pattern)ent.getKey()).matcher(path).matches()))
                        {
                            return defaultAccept;
                        }
                    } while (true);
                }
                return true;
            }
            return true;
        }
    }
}
