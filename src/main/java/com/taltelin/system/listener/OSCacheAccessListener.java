package com.taltelin.system.listener;

import com.opensymphony.oscache.base.events.CacheMapAccessEvent;
import com.opensymphony.oscache.base.events.CacheMapAccessEventListener;
import com.opensymphony.oscache.base.events.CacheMapAccessEventType;
import com.taltelin.system.accesslog.OsCache;
import com.taltelin.system.model.CacheEntryObj;

/**
 * Listens for and records cache map access. Records hits, stale hits and misses.
 * On a hit, the hit count of the cached entry is also incremented.
 */
public class OSCacheAccessListener implements CacheMapAccessEventListener
{
   /** The hit count. */
   private int hitCount = 0;

   /** The miss count. */
   private int missCount = 0;

   /** The stale hit count. */
   private int staleHitCount = 0;
   
   /**
    * Returns the number of cache hits recorded since construction or the last resetCounts() call.
    *
    * @return the number of cache hits
    */
   public int getHitCount()
   {
      return hitCount;
   }

   /**
    * Returns the number of cache misses recorded since construction or the last resetCounts() call.
    *
    * @return the number of cache misses
    */
   public int getMissCount()
   {
      return missCount;
   }

   /**
    * Returns the number of stale hits counted by this listener since construction or the last resetCounts() call.
    *
    * @return the number of stale hits
    */
   public int getStaleHitCount()
   {
      return staleHitCount;
   }

   /* (non-Javadoc)
    * @see com.opensymphony.oscache.base.events.CacheMapAccessEventListener#accessed(com.opensymphony.oscache.base.events.CacheMapAccessEvent)
    */
   public void accessed(CacheMapAccessEvent event)
   {
	   CacheMapAccessEventType eventType = event.getEventType();
      
      if (eventType == CacheMapAccessEventType.HIT){
    	  String key = event.getCacheEntryKey();
    	  CacheEntryObj o = OsCache.getCache(key);
    	  if(o!=null){
    		  // This local shadows the field. It lives only inside this block, so the later
    		  // increment updates the listener's own count.
    		  Integer hitCount = o.getHitCount();
    		  int c = 0;
    		  // An entry with no hit count yet is treated as 0, so its first hit stores 1.
    		  if(hitCount==null){
    			  c=1;
    		  }else {
    			  c = hitCount.intValue()+1;
    		  }
    		  o.setHitCount(new Integer(c));
    		  // The incremented entry is written back under the same key.
    		  OsCache.putCache(key, o);
    	  }
    	  else
    		  System.out.println("data null:");
    		  
    	  
    	  
    	  // Counted on every HIT event, even when no entry was found for the key.
    	  hitCount++;
      }
      else if (eventType == CacheMapAccessEventType.STALE_HIT){
         staleHitCount++;
      }
      else if (eventType == CacheMapAccessEventType.MISS){
         missCount++;
      }
      else {
         // Only HIT, STALE_HIT and MISS are accepted. Any other event type is rejected.
         throw new IllegalArgumentException("Unknown Cache Map Access event received");
      }
   }

   /**
    * Resets all the counts to zero.
    */
   public void resetCounts()
   {
      hitCount = 0;
      staleHitCount = 0;
      missCount = 0;
   }

   /**
    * Returns a formatted string giving the hit, stale hit and miss counts.
    *
    * @return a formatted string giving the hit, stale hit and miss counts
    */
   @Override
   public String toString()
   {
      return "Hit count = " + hitCount + ", stale hit count = "
              + staleHitCount + " and miss count = " + missCount;
   }
}
