package com.galrebex.vida.headerviewcomponent;

import android.util.SparseIntArray;

import androidx.databinding.d_2;

public class DataBinderMapperImpl extends d_2 {

	/**
	 * Created empty with capacity 0, and nothing in this class adds entries.
	 */
	private static final SparseIntArray layoutIds = new SparseIntArray(
		0);
}
