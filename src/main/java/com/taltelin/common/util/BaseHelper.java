package com.taltelin.common.util;

/** The page helper the mini calendar creates; it holds no state of its own. */
public class BaseHelper {
}
