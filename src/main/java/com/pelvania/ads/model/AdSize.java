/*
 * Five ad layout sizes; reordering the constants changes their ordinal values.
 */
package com.pelvania.ads.model;

public enum AdSize {
    AD_MODEL_LARGE,
    AD_MODEL_BIG,
    AD_MODEL_LIGHT_BIG,
    AD_MODEL_LIGHT_MIDDLE,
    AD_MODEL_MIDDLE,
}
