package com.minelor.platformsdk;

import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that AnalyticsManager creates beside its parser. The config is JSON, so it handles
 * nothing.
 */
public class PlistHandler extends DefaultHandler {
}
