package com.taltelin.common;

import com.taltelin.common.timer.ZipUtil;

/** The zip helper under the name the pages and FileDownloader use. */
public class ZipArchiveUtil extends ZipUtil {
}
