package com.u8.sdk;

/**
 * Stand-in for the u8 channel SDK (channel SDK, not rebuilt): a product query result; the project
 * only logs it, and the stand-in never makes one.
 */
public class ProductQueryResult {
}
