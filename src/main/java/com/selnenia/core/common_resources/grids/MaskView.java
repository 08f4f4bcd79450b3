package com.selnenia.core.common_resources.grids;

import java.io.Serializable;

/**
 * What a grid cell lays over an item's image (none is set by the callers so far).
 */
public class MaskView implements Serializable {
}
