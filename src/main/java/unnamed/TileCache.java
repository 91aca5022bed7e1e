/*
 * Bounded cache of bitmap tiles. Active and cached tiles sit in two priority queues ordered by
 * tile order, and a separate list holds capped recent tiles. Both queues share holderLock and
 * together stay within CacheConfig.Limits.maxTiles. trimToSize evicts the lowest-order tiles,
 * cached ones first, and recycles their bitmaps. promoteActive moves all active tiles into cached,
 * and reuseTile moves a matching cached tile back to active with a new order.
 */
package unnamed;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

public class TileCache {

    /**
     * Guards activeTiles and cachedTiles. recentTiles uses its own monitor, and clearAll takes the
     * two locks one after the other, never nested.
     */
    public final Object holderLock = new Object();

    public final TileComparator comparator = new TileComparator();

    public final PriorityQueue<Tile> activeTiles = new PriorityQueue<>(CacheConfig.Limits.maxTiles, comparator);

    public final PriorityQueue<Tile> cachedTiles = new PriorityQueue<>(CacheConfig.Limits.maxTiles, comparator);

    public final List<Tile> recentTiles = new ArrayList<>();

    /**
     * Trimming first stops both queues below maxTiles, so after the offer they hold at most
     * maxTiles tiles together.
     */
    public void addToActive(Tile bitmap) {
        synchronized (holderLock) {
            trimToSize();
            activeTiles.offer(bitmap);
        }
    }

    public void addRecent(Tile tile) {
        synchronized (recentTiles) {
            // Example: with maxRecentTiles 3 and three stored, the oldest is removed and its
            // bitmap recycled before the new tile is considered.
            while (recentTiles.size() >= CacheConfig.Limits.maxRecentTiles) {
                Tile tmp = recentTiles.remove(0);
                tmp.getBitmap().recycle();
            }
            // A tile equal to one already listed is not added and its own bitmap is recycled. The
            // eviction above still happened.
            addOrRecycle(recentTiles, tile);
        }
    }

    public boolean containsTile(int tileNumber, RectF bounds) {
        // The probe carries only number, bounds and flags, for Tile.equals to compare against
        // stored tiles.
        Tile probe = new Tile(tileNumber, null, bounds, true, 0);
        synchronized (recentTiles) {
            for (Tile tile : recentTiles) {
                if (tile.equals(probe)) return true;
            }
        }
        return false;
    }

    public List<Tile> getAllTiles() {
        synchronized (holderLock) {
            // Builds a new list with cached tiles first, then active ones. Queue iteration order
            // is not priority order.
            List<Tile> result = new ArrayList<>(cachedTiles);
            result.addAll(activeTiles);
            return result;
        }
    }

    public List<Tile> getRecentTiles() {
        synchronized (recentTiles) {
            // Returns the live list itself, not a copy; the monitor is held only for the return.
            return recentTiles;
        }
    }

    public final void trimToSize() {
        synchronized (holderLock) {
            // Example: maxTiles 10 with 6 active and 4 cached evicts the single lowest-order
            // cached tile. Active tiles go only once no cached tile remains.
            while (activeTiles.size() + cachedTiles.size() >= CacheConfig.Limits.maxTiles
                    && !cachedTiles.isEmpty()) {
                Tile holder = cachedTiles.poll();
                holder.getBitmap().recycle();
            }

            while (activeTiles.size() + cachedTiles.size() >= CacheConfig.Limits.maxTiles
                    && !activeTiles.isEmpty()) {
                Tile holder = activeTiles.poll();
                holder.getBitmap().recycle();
            }
        }
    }

    public void promoteActive() {
        synchronized (holderLock) {
            // Former active tiles now sit where trimToSize evicts first.
            cachedTiles.addAll(activeTiles);
            activeTiles.clear();
        }
    }

    public void clearAll() {
        synchronized (holderLock) {
            for (Tile tile : cachedTiles) {
                tile.getBitmap().recycle();
            }
            cachedTiles.clear();

            for (Tile tile : activeTiles) {
                tile.getBitmap().recycle();
            }
            activeTiles.clear();
        }

        synchronized (recentTiles) {
            for (Tile tile : recentTiles) {
                tile.getBitmap().recycle();
            }
            recentTiles.clear();
        }
    }

    /**
     * Returns true if a tile matching the number and crop frame exists in either queue. Only a
     * cached match is moved to active with destNumber; an active match is left in place with its
     * order unchanged.
     */
    public boolean reuseTile(int tileNumber, RectF cropFrame, int destNumber) {
        boolean reused = false;
        Tile dummyTile = new Tile(tileNumber, null, cropFrame, false, 0);
        synchronized (holderLock) {
            Tile result = findMatch(cachedTiles, dummyTile);
            if (result == null) {
                result = findMatch(activeTiles, dummyTile);
                if (result != null) {
                    reused = true;
                }
                return reused;
            }

            cachedTiles.remove(result);
           // The order changes only after removal and before the offer, because changing it while
           // the tile sits in the heap would not reposition it.
           result.setOrder(destNumber);
            activeTiles.offer(result);

            reused = true;

            return reused;
        }
    }

    /**
     * Linear scan by equals, since heap order does not help an equality lookup.
     */
    public static Tile findMatch(PriorityQueue<Tile> heap, Tile tile) {
        for (Tile curr : heap) {
            if (curr.equals(tile)) return curr;
        }
        return null;
    }

    public final void addOrRecycle(Collection<Tile> tiles, Tile tile) {
        for (Tile curr : tiles) {
            if (curr.equals(tile)) {
                tile.getBitmap().recycle();
                return;
            }
        }
        tiles.add(tile);
    }

    public class TileComparator implements Comparator<Tile> {

        @Override
        public int compare(Tile lhs, Tile rhs) {
            // Sorts ascending by getOrder, so poll returns the lowest order first, and equal
            // orders compare as ties.
            if (lhs.getOrder() == rhs.getOrder()) {
                return 0;
            }
            return lhs.getOrder() > rhs.getOrder() ? 1 : -1;
        }
    }
}
