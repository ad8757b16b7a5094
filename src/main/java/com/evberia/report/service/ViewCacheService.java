/*
 * Declares an empty class with no fields or methods.
 */
package com.evberia.report.service;

public class ViewCacheService {
}
