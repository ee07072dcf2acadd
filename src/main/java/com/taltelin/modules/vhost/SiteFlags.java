/*
 * Serializable holder for nine Integer settings with plain getters and setters and no logic of its
 * own. The constructor sets all nine to -1, so a fresh instance returns -1 from every getter until
 * a setter replaces the value.
 */
package com.taltelin.modules.vhost;

import java.io.Serializable;

public class SiteFlags implements Serializable
{
    /**
     * The fields start at -1 rather than null, so callers can unbox a getter's value on a fresh
     * instance without a null check.
     */
    public SiteFlags()
    {
        quota = new Integer(-1);
        sortWeight = new Integer(-1);
        depth = new Integer(-1);
        rank = new Integer(-1);
        retryCount = new Integer(-1);
        priority = new Integer(-1);
        level = new Integer(-1);
        slot = new Integer(-1);
        threshold = new Integer(-1);
    }

    public Integer getThreshold()
    {
        return threshold;
    }

    public void setThreshold(Integer threshold)
    {
        this.threshold = threshold;
    }

    public Integer getSlot()
    {
        return slot;
    }

    public void setSlot(Integer slot)
    {
        this.slot = slot;
    }

    public Integer getPriority()
    {
        return priority;
    }

    /**
     * The argument, named max here, is stored as priority.
     */
    public void setPriority(Integer max)
    {
        priority = max;
    }

    public Integer getSortWeight()
    {
        return sortWeight;
    }

    public void setSortWeight(Integer sortWeight)
    {
        this.sortWeight = sortWeight;
    }

    public Integer getQuota()
    {
        return quota;
    }

    /**
     * The argument, named total here, is stored as quota.
     */
    public void setQuota(Integer total)
    {
        quota = total;
    }

    public Integer getDepth()
    {
        return depth;
    }

    public void setDepth(Integer depth)
    {
        this.depth = depth;
    }

    public Integer getRank()
    {
        return rank;
    }

    public void setRank(Integer rank)
    {
        this.rank = rank;
    }

    public Integer getRetryCount()
    {
        return retryCount;
    }

    public void setRetryCount(Integer retryCount)
    {
        this.retryCount = retryCount;
    }

    public Integer getLevel()
    {
        return level;
    }

    public void setLevel(Integer level)
    {
        this.level = level;
    }

    /**
     * No setter checks its argument, so null or any int can replace the -1 default.
     */
    private Integer quota;
    private Integer sortWeight;
    private Integer depth;
    private Integer rank;
    private Integer retryCount;
    private Integer priority;
    private Integer level;
    private Integer slot;
    private Integer threshold;
}
