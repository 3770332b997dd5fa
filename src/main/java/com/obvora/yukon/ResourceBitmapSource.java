/*
 * BitmapLoader that decodes raw resource ids through the theme's decodeResourceBitmap, using the
 * activity Resources reached through the task's board.
 */
package com.obvora.yukon;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.obvora.card.BitmapLoader;

class ResourceBitmapSource implements BitmapLoader {
	ResourceBitmapSource(TextureLoadTask owner) {
		this.owner = owner;
		resources = owner.owner.config.activity.getResources();
	}
	
	@Override
	public Bitmap loadBitmap(int id) {
		return owner.owner.config.decodeResourceBitmap(resources,id);
	}

	final TextureLoadTask owner;
	private final Resources resources;
}
