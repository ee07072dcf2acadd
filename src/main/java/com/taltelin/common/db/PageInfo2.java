package com.taltelin.common.db;

import java.io.Serializable;

/**
 * Helper class for page structures.
 */
public class PageInfo2 implements Serializable {
	/**
	 * Creates an instance.
	 * @param page The page number to fetch
	 * @param pageSize The pageSize.
	 * @param pageCount the number of page
	 * @param currentPage The page number to fetch
	 * @param prevPage The page previouspage
	 * @param nextPage The page nextpage
	 * @param totalRecords The total number of records
	 * @param startIndex The row number to start
	 * @param endIndex The row number to end
	 */
	public PageInfo2(final int page, final int pageSize, final int pageCount, final int currentPage, final int prevPage, final int nextPage, final int totalRecords, final int startIndex, final int endIndex) {
		// Stores every value as given, without checking them against each other; of() is where
		// they are derived.
		super();
		this.page = page;
		this.pageSize = pageSize;
		this.pageCount = pageCount;
		this.currentPage = currentPage;
		this.prevPage = prevPage;
		this.nextPage = nextPage;
		this.totalRecords = totalRecords;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
	}

	/**
	 * Factory method for page info.
	 * @param totalRecords The total number of records
	 * @param currentPage The page number
	 * @param pageSize The size of record
	 * @return a new instance of the <code>PageInfo2</code>
	 */
	public static PageInfo2 of(final int totalRecords, final int currentPage, final int pageSize) {

		// Ceiling division: 25 records at 10 per page give 3 pages. A pageSize of 0 throws
		// ArithmeticException.
		final int page = countPages(totalRecords, pageSize);
		int nextPage = currentPage + 1;
		int previousPage = currentPage - 1;
			// Clamped to the last page. With 0 records the page count is 0, so nextPage becomes 0.
			if (nextPage > page){
				nextPage = page;
			}

			// Never below 1, so page 1 gets itself as its previous page.
			if (previousPage < 1){
				previousPage = 1;
			}

			final int finalTotalRecords = totalRecords;
			// This is a 1-based row number: page 3 at 10 per page starts at row 21. currentPage is
			// not checked, so a page past the end gives a start beyond totalRecords.
			final int startIndex   = (currentPage - 1) * pageSize + 1;
	        // This is start plus pageSize minus 1, then capped at totalRecords. Page 3, size 10 with 25
	        // records gives 30, capped to 25; with 40 records it stays 30.
	        int endIndex     = startIndex + pageSize - 1;

	        if (endIndex > finalTotalRecords) {
	        endIndex = finalTotalRecords;
	        }
		// of() passes currentPage for both page and currentPage.
		return new PageInfo2(currentPage, pageSize, page, currentPage, previousPage, nextPage, finalTotalRecords, startIndex, endIndex);
	}

	/**
	 * Method that calculates the number of pages for a given
	 * totalRecords and pageSize.
	 * @param totalRecords The total number of records
	 * @param pageSize the number of records per Page
	 * @return the number of pages
	 */
	public static int countPages(final int totalRecords, final int pageSize) {
		int pages = 0;
		// An exact multiple needs no extra page: 20 records at 10 give 2, and 0 records give 0.
		if (totalRecords % pageSize == 0) {
			pages = totalRecords / pageSize;
		} else {
			pages = totalRecords / pageSize + 1;
		}

		return pages;
	}

	/**
	 * @return true/false
	 */
	public boolean isFirstPage() {
		boolean isFirstPage = false;
		if (currentPage == 1) {
			isFirstPage = true;
		}
		return isFirstPage;
	}

	/**
	 * @return true/false
	 */
	public boolean isLastPage() {
		boolean isLastPage = false;
		// Compares with pageCount as stored. With 0 records pageCount is 0, so no page counts as
		// last.
		if (currentPage == pageCount) {
			isLastPage = true;
		}
		return isLastPage;
	}

    
    /**
     * the page number to fetch.
     */
    private int page;
    
    /**
     * <code>pageSize</code> The pageSize.
     */
    private int pageSize;
    
    /**
     * <code>pageCount</code> The number of pages.
     */
    private int pageCount;
    
    /**
     * <code>currentPage</code> The page number you are on.
     */
    private int currentPage;
    
    /**
     * <code>prevPage</code> The page number previous to <code>currentPage</code>.
     */
    private int prevPage;
    
    /**
     * <code>nextPage</code> The page number next to <code>currentPage</code>.
     */
    private int nextPage;
    

    /**
     * <code>totalRecords</code> The total number of records.
     */
    private int totalRecords;
    
    

    /**
     * <code>startIndex</code> The row number of the first record on this page.
     */
    private int startIndex;
    

    /**
     * <code>endIndex</code> The row number of the last record on this page.
     */
    private int endIndex;
    


	/**
	 * Sets the new page number.
	 * @param page The page number to set
	 */
	public void setPage(final int page) {
		this.page = page;
	}

	/**
	 * @return int the page number to fetch.
	 */
	public int getPage() {
		return page;
	}

	/**
	 * Sets the pageSize.
	 * @param pageSize The pageSize to set
	 */
	public void setPageSize(final int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * @return int the pageSize
	 */
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * Sets the totalPages.
	 * @param pageCount The pageCount to set
	 */
	public void setPageCount(final int pageCount) {
		this.pageCount = pageCount;
	}

	/**
	 * @return int the total pages
	 */
	public int getPageCount() {
		return pageCount;
	}

	/**
	 * Sets the new currentPage number.
	 * @param currentPage The currentPage to set
	 */
	public void setCurrentPage(final int currentPage) {
		this.currentPage = currentPage;
	}

	/**
	 * @return int the currentPage number to fetch.
	 */
	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * Sets the new previousPage number.
	 * @param prevPage The prevPage to set
	 */
	public void setPrevPage(final int prevPage) {
		this.prevPage = prevPage;
	}

	/**
	 * @return int the prevPage number to fetch.
	 */
	public int getPrevPage() {
		return prevPage;
	}

	/**
	 * Sets the new nextPage number.
	 * @param nextPage The nextPage to set
	 */
	public void setNextPage(final int nextPage) {
		this.nextPage = nextPage;
	}

	/**
	 * @return int the nextPage to fetch.
	 */
	public int getNextPage() {
		return nextPage;
	}

	/**
	 * Sets new number of totalRecords.
	 * @param totalRecords the total number of totalRecords
	 */
	public void setTotalRecords(final int totalRecords) {
		this.totalRecords = totalRecords;
	}

	/**
	 * @return int numbers of totalRecords.
	 */
	public int getTotalRecords() {
		return totalRecords;
	}

	/**
	 * Sets new startIndex.
	 * @param startIndex the startIndex to set
	 */
	public void setStartIndex(final int startIndex) {
		this.startIndex = startIndex;
	}

	/**
	 * @return int the startIndex
	 */
	public int getStartIndex() {
		return startIndex;
	}

	/**
	 * Sets new endIndex.
	 * @param endIndex the endIndex to set
	 */
	public void setEndIndex(final int endIndex) {
		this.endIndex = endIndex;
	}

	/**
	 * @return int the endIndex
	 */
	public int getEndIndex() {
		return endIndex;
	}

	
	/**
	 * @return int the page number to fetch.
	 */
	public Integer getPageInteger() {
		return new Integer(page);
	}

	
	/**
	 * @return int the total pages
	 */
	public Integer getPageCountInteger() {
		return new Integer(pageCount);
	}

	

	/**
	 * @return int the currentPage number to fetch.
	 */
	public Integer getCurrentPageInteger() {
		return new Integer(currentPage);
	}

	

	/**
	 * @return int the prevPage number to fetch.
	 */
	public Integer getPrevPageInteger() {
		return new Integer(prevPage);
	}

	

	/**
	 * @return int the nextPage number.
	 */
	public Integer getNextPageInteger() {
		return new Integer(nextPage);
	}

	

	/**
	 * @return int numbers of totalRecords.
	 */
	public Integer getTotalRecordsInteger() {
		return new Integer(totalRecords);
	}

	

	/**
	 * @return int the startIndex
	 */
	public Integer getStartIndexInteger() {
		return new Integer(startIndex);
	}

	

	/**
	 * @return int the endIndex
	 */
	public Integer getEndIndexInteger() {
		return new Integer(endIndex);
	}


	/**
	 * @return int the pageSize
	 */
	public Integer getRecordsPerPageInteger() {
		return new Integer(pageSize);
	}

}
