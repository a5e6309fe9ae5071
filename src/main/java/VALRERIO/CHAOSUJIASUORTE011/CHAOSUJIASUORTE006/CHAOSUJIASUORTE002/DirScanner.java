/*
 * Walks directory trees and totals them into a stats array of at least three slots: file bytes at
 * index 0, directories at 1 and files at 2. scan descends a bounded depth, listing each directory
 * through NativeFileScanner wrapped in a PagedFile, and hands the paths of directories reached
 * with no depth left to a sink list. scanAll feeds those paths back through a PathStack,
 * rescanning each at depth 2, so tree depth is unbounded without deep recursion. A CancelCheck,
 * when given, is polled between steps.
 */
package VALRERIO.CHAOSUJIASUORTE011.CHAOSUJIASUORTE006.CHAOSUJIASUORTE002;

import VALRERIO.CHAOSUJIASUORTE011.VALRERIO.CHAOSUJIASUORTE004.PathUtils;
import VALRERIO.CHAOSUJIASUORTE011.CHAOSUJIASUORTE006.CancelCheck;
import VALRERIO.CHAOSUJIASUORTE011.CHAOSUJIASUORTE006.CHAOSUJIASUORTE001.Guard;
import VALRERIO.CHAOSUJIASUORTE013.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.CHAOSUJIASUORTE003.CHAOSUJIASUORTE001.PageList;

import com.alterel.util.NativeCleanerHelper;
import com.alterel.util.NativeCleanerHelperExt;
import com.alterel.util.NativeFileScanner;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class DirScanner {

    
    @Deprecated
    public static void scanAll(File root, long[] stats, CancelCheck checker) {
        // Depth 2 lists the root and its subdirectories; directories two levels down go into the
        // collector instead of being listed.
        ArrayList<String> collector = new ArrayList<String>();
        scan(root, 2, checker, stats, collector, null);
        if (checker != null && checker.isCancelled()) return;

        // push copies the paths into its own chunks, so the collector can be cleared and trimmed
        // for reuse after every round.
        PathStack queue = new PathStack();
        queue.push(collector);
        collector.clear();
        collector.trimToSize();
        while (queue.isDone() == false) {
            String current = null;
            if (!queue.isDone()) {
                // Pops the newest path from the front chunk and drops that chunk once empty, so
                // isDone reflects the remaining work.
                List<String> tier = queue.levels.peek();
                int last = tier.size() - 1;
                current = tier.get(last);
                tier.remove(last);
                if (tier.isEmpty()) queue.levels.removeFirst();
            }
            if (TextUtils.isEmpty(current)) {
                continue;
            }
            scan(new File(current), 2, checker, stats, collector, null);
            // Undoes a double count: this directory was counted when collected at depth 0 and
            // again by this scan. For root/a/b the first pass counts 3 with b collected;
            // rescanning b makes 4, and this brings it back to 3.
            stats[1]--;
            queue.push(collector);
            collector.clear();
            collector.trimToSize();
            if (checker != null && checker.isCancelled()) {
                return;
            }
        }
    }


    /**
     * Each element must be a String or the cast throws ClassCastException; every path adds into
     * the same stats array, and false is returned.
     */
    public static boolean scanEach(List paths, long[] stats, CancelCheck checker) {
        for (Object path : paths) {
            String item = (String) path;
            scanAll(new File(item), stats, null);
        }
        return false;
    }


    @Deprecated
    public interface ScanCallback {
    }


    @Deprecated
    public static void scan(File node, int depth, CancelCheck checker, long[] stats, List<String> sink, ScanCallback cb) {
        // A missing node, a stats array shorter than three, a negative depth or a cancelled check
        // ends the call before anything is counted.
        if (node == null || !node.exists()) return;
        if (stats.length < 3 || depth < 0) return;
        if (checker != null && checker.isCancelled()) return;
        if (cb != null) node.getAbsolutePath();

        if (node.isDirectory()) {
            // A directory is counted on entry, even at depth 0 or when its listing comes back
            // null.
            stats[1]++;
            if (depth > 0) {
                String path = node.getPath();
                Guard.isEnabled();
                NativeCleanerHelperExt listing = NativeFileScanner.a(path, null, null);
                PageList pages;
                if (listing != null) {
                    pages = new PagedFile(listing);
                } else {
                    pages = null;
                }

                if (pages == null) return;

                // First pass: non-directories are scanned at once and their slots cleared, while
                // directory names move down to index compactTo. With [a.txt, d1, b.txt, d2], d1
                // lands at 0, d2 at 1, and compactTo ends at 2.
                int compactTo = 0, len = pages.size();
                for (int pos = 0; pos < len; pos++) {
                    if (checker != null && checker.isCancelled()) {
                        pages.release();
                        return;
                    }

                    try {
                        String relative = pages.get(pos);
                        File hop = new File(PathUtils.withTrailingSeparator(node.getPath()) + relative);

                        
                        if (!hop.isDirectory()) {
                            scan(hop, depth - 1, checker, stats, null, cb);
                            pages.set(pos, null);
                            continue;
                        }

                        
                        if (pos != compactTo) {
                            pages.set(compactTo, relative);
                            pages.set(pos, null);
                        }
                        compactTo++; //记录可遍历的文件夹数量
                    } catch (Throwable t) {
                        // Releases the listing before rethrowing so it is freed on this path too.
                        pages.release();
                        throw t;
                    }
                }

                
                if (compactTo > 0) {
                    // Second pass: only the first compactTo entries, all directories, remain after
                    // truncation and are recursed with depth - 1 and the sink.
                    pages.truncate(compactTo);
                    for (int i = 0; i < compactTo; i++) {
                        if (checker != null && checker.isCancelled()) {
                            pages.release();
                            return;
                        }
                        File hop = new File(PathUtils.withTrailingSeparator(node.getPath()) + pages.get(i));
                        scan(hop, depth - 1, checker, stats, sink, cb);
                        pages.set(i, null);
                    }
                }

                
                pages.release();

            } else {
                
                // With no depth left the directory is not listed; its path goes to the sink for a
                // later round.
                if (sink != null) sink.add(node.getPath());
            }
        } else if (node.isFile()) {
            stats[2]++;
            stats[0] += node.length();
        }
    }

    /**
     * PageList backed by the NativeCleanerHelper in helper; each accessor requires helper
     * non-null, so any call after release() throws NullPointerException.
     */
    public static class CachedPages implements PageList {
        public NativeCleanerHelper helper;

        public CachedPages(NativeCleanerHelper n) {
            Objects.requireNonNull(n);
            this.helper = n;
        }

        @Override
        public final String get(int k) {
            Objects.requireNonNull(this.helper);
            return this.helper.a(k);
        }

        @Override
        public final void truncate(int s) {
            Objects.requireNonNull(this.helper);
            this.helper.b(s);
        }

        @Override
        public Iterator iterator() {
            // The iterator captures helper when created and compares position with source.a() on
            // each hasNext, so it keeps its reference after release().
            return new Iterator() {
                NativeCleanerHelper source;
                int position = 0;
                {
                    Objects.requireNonNull(helper);
                    source = helper;
                }

                @Override
                public boolean hasNext() {
                    return position < source.a();
                }

                @Override
                public Object next() {
                    return source.a(position++);
                }

                @Override
                public void remove() {
                    throw new UnsupportedOperationException();
                }
            };
        }

        @Override
        public final void release() {
            // Clears the field before calling b(), so a second release finds null and makes no
            // call.
            NativeCleanerHelper h = helper;
            helper = null;
            if (h != null) h.b();
        }

        @Override
        public final int size() {
            Objects.requireNonNull(helper);
            return helper.a();
        }

        @Override
        public final void set(int key, String value) {
            Objects.requireNonNull(helper);
            helper.a(key, value);
        }
    }


    public static class PagedFile extends CachedPages implements PageList {
        
        public boolean active = true;

        public PagedFile(NativeCleanerHelperExt ext) {
            super(ext);
        }
    }


    /**
     * Stack of pending paths kept as chunks of at most 24 entries, newest chunk first; levels
     * stays null until the first non-empty push.
     */
    public static class PathStack {
        
        public LinkedList<List<String>> levels = null;

        
        /**
         * Fills the front chunk up to 24 entries, then starts a new front chunk. With 20 entries
         * at the front, pushing 10 brings it to 24 and puts the other 6 in a new chunk.
         */
        public final void push(List<String> dirs) {
            if (dirs.isEmpty()) return;
            if (levels == null) levels = new LinkedList<List<String>>();
            List<String> head;
            if (levels.isEmpty()) {
                levels.addFirst(head = new ArrayList<String>());
            } else {
                head = levels.peek();
                if (head.size() >= 24) {
                    levels.addFirst(head = new ArrayList<String>());
                }
            }
            for (Object dir : dirs) {
                if (head.size() >= 24) {
                    levels.addFirst(head = new ArrayList<String>());
                }
                head.add((String) dir);
            }
        }

        /**
         * True when there is no chunk, or a single chunk that is null or empty; more than one
         * chunk means work remains.
         */
        public final boolean isDone() {
            if (levels == null || levels.isEmpty()) return true;
            if ((levels.size() > 1) || (levels.peek() != null && !levels.peek().isEmpty()))
                return false;
            return true;
        }
    }
}
