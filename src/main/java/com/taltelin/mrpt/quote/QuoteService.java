package com.taltelin.mrpt.quote;

/**
 * Quote service of the ERP: one shared instance, taken by the cash journal page before it works
 * on a cash journal.
 */
public class QuoteService {

    private static final QuoteService instance = new QuoteService();

    public static QuoteService getInstance() {
        return instance;
    }
}
