// Stand-in for the PDF SDK's tile cache (the SDK can't be had): the page tiles and annotation tiles the renderer delivered, by page, with the render sequence bookkeeping the view reads.
package com.soldebex.pdf;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.Tile;
import unnamed.TileBitmap;
import unnamed.TileImage;

public class TileCache {

    /** A canvas (page spread) the view draws tiles onto. */
    public static class Canvas {
        public final int id;

        Canvas(int id) {
            this.id = id;
        }
    }

    public boolean initialized;
    public int startSequence;
    public boolean removeRequested;
    public int removeSequence;
    public int clearedSequence;

    private int newestSequence;
    private final Map<Integer, List<Tile>> tiles = new HashMap<>();
    // tiles kept on screen after a requested removal, until new tiles of their page arrive
    private final Map<Integer, List<Tile>> cachedTiles = new HashMap<>();
    private final Map<Integer, Canvas> canvases = new HashMap<>();
    private final Set<Integer> zoomLevels = new HashSet<>();

    public void clear() {
        tiles.clear();
        cachedTiles.clear();
        canvases.clear();
        zoomLevels.clear();
        initialized = false;
        removeRequested = false;
        newestSequence = 0;
    }

    public Canvas getCanvas(int canvasId) {
        return canvases.get(canvasId);
    }

    public void createCanvas(int canvasId) {
        canvases.put(canvasId, new Canvas(canvasId));
    }

    /** Makes canvasId the only canvas kept. */
    public void setCanvasId(int canvasId) {
        canvases.keySet().retainAll(java.util.Collections.singleton(canvasId));
        if (!canvases.containsKey(canvasId)) {
            createCanvas(canvasId);
        }
    }

    /** True while a removal the view asked for waits for the tiles of a newer sequence. */
    public boolean isRenderingPaused() {
        return removeRequested;
    }

    public Object getPageCache(int zoomLevel) {
        return zoomLevels.contains(zoomLevel) ? zoomLevel : null;
    }

    public void createPageCache(int zoomLevel) {
        zoomLevels.add(zoomLevel);
    }

    public void addTile(long id, int page, long offsetX, long offsetY, int x, int y, int width, int height, Bitmap bitmap,
                        TileBitmap renderer, int sequence, int type, boolean isPng, int annotIndex) {
        Tile replaced = findTile(page, id, type);
        if (replaced != null) {
            tiles.get(page).remove(replaced);
        }
        Tile tile = new Tile();
        tile.id = id;
        tile.page = page;
        tile.type = type;
        tile.sequence = sequence;
        tile.x = x;
        tile.y = y;
        tile.width = width;
        tile.height = height;
        tile.offsetX = (int) offsetX;
        tile.offsetY = (int) offsetY;
        tile.bitmap = bitmap;
        tile.renderer = renderer;
        if (type == 1 && bitmap != null) {
            tile.image = new TileImage(bitmap, x, y);
        }
        list(tiles, page).add(tile);
        newestSequence = Math.max(newestSequence, sequence);
        if (removeRequested && sequence > removeSequence) {
            removeRequested = false;
        }
        // a fresh tile replaces the kept tiles it overlaps
        List<Tile> kept = cachedTiles.get(page);
        if (kept != null) {
            Rect area = new Rect(x, y, x + width, y + height);
            for (Iterator<Tile> it = kept.iterator(); it.hasNext(); ) {
                Tile old = it.next();
                if (Rect.intersects(area, new Rect(old.x, old.y, old.x + old.width, old.y + old.height))) {
                    it.remove();
                }
            }
        }
    }

    public Collection<Tile> getTiles(int page, int type) {
        List<Tile> result = new ArrayList<>();
        List<Tile> pageTiles = tiles.get(page);
        if (pageTiles != null) {
            for (Tile tile : pageTiles) {
                if (tile.type == type) {
                    result.add(tile);
                }
            }
        }
        return result;
    }

    public Collection<Tile> getCachedTiles(int page) {
        List<Tile> kept = cachedTiles.get(page);
        return kept == null ? new ArrayList<>() : new ArrayList<>(kept);
    }

    public Tile findTile(int page, long id, int type) {
        List<Tile> pageTiles = tiles.get(page);
        if (pageTiles != null) {
            for (Tile tile : pageTiles) {
                if (tile.id == id && tile.type == type) {
                    return tile;
                }
            }
        }
        return null;
    }

    public boolean isValidSequence(int sequence) {
        return sequence > clearedSequence && sequence > startSequence;
    }

    public boolean isCurrentSequence(int sequence) {
        return sequence >= newestSequence;
    }

    /** Removals from the renderer wait while a removal the view asked for is newer than every tile. */
    public boolean isRemovalBlocked(int mode) {
        return mode == 1 && removeRequested && removeSequence > newestSequence;
    }

    public void updateAnnotTile(long id, int page, long offsetX, long offsetY, int x, int y, int width, int height) {
        Tile tile = findTile(page, id, 1);
        if (tile != null) {
            tile.offsetX = (int) offsetX;
            tile.offsetY = (int) offsetY;
            tile.x = x;
            tile.y = y;
            tile.width = width;
            tile.height = height;
        }
    }

    public void removeAnnotTile(long id, int page, int width) {
        List<Tile> pageTiles = tiles.get(page);
        if (pageTiles != null) {
            for (Iterator<Tile> it = pageTiles.iterator(); it.hasNext(); ) {
                Tile tile = it.next();
                if (tile.type == 1 && tile.id == id) {
                    it.remove();
                }
            }
        }
    }

    /** Mode 0 (asked for by the view) keeps the page tiles on screen until new ones arrive; mode 1 drops them. */
    public void removeAllTiles(int mode) {
        if (mode == 0) {
            for (Map.Entry<Integer, List<Tile>> entry : tiles.entrySet()) {
                for (Tile tile : entry.getValue()) {
                    if (tile.type == 0) {
                        list(cachedTiles, entry.getKey()).add(tile);
                    }
                }
            }
        } else {
            cachedTiles.clear();
        }
        tiles.clear();
    }

    public void removeTile(int page, long id, int sequence, int mode) {
        List<Tile> pageTiles = tiles.get(page);
        if (pageTiles != null) {
            for (Iterator<Tile> it = pageTiles.iterator(); it.hasNext(); ) {
                if (it.next().id == id) {
                    it.remove();
                }
            }
        }
    }

    public void removePageTiles(int page, int mode) {
        tiles.remove(page);
        if (mode == 1) {
            cachedTiles.remove(page);
        }
    }

    public int getTileCount() {
        int count = 0;
        for (List<Tile> pageTiles : tiles.values()) {
            count += pageTiles.size();
        }
        return count;
    }

    private static List<Tile> list(Map<Integer, List<Tile>> map, int page) {
        List<Tile> list = map.get(page);
        if (list == null) {
            list = new ArrayList<>();
            map.put(page, list);
        }
        return list;
    }
}
