/*
 * When owner.pendingInit is set, picks raw resource ids for card textures from
 * BoardScreen.sizeLevel, the card style and the face-card setting, loads them with
 * cardRenderer.loadTexture through a ResourceBitmapSource, installs the primary and secondary
 * texture pairs and clears pendingInit. Levels 5, 4 and 3 each have their own selection; any other
 * level loads nothing but still clears the flag. It queries GL limits and loads textures, so it
 * needs the GL thread.
 */
package com.obvora.yukon;

import android.opengl.GLES20;

import com.obvora.card.Texture4x4;

class TextureLoadTask implements Runnable {
	TextureLoadTask(BoardScreen owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// A later run does nothing until pendingInit is set again.
		if(owner.pendingInit) {
			// cards1 and cards2 hold the full-size primary pair, the L names hold half-size ids,
			// and resource0/resource1 hold the secondary pair; 0 means not chosen and is tested
			// below.
			int cards1 = 0;
			int cards2 = 0;
			int cards1L = 0;
			int cards2L = 0;
			int resource0 = 0;
			int resource1 = 0;
			int resource0L = 0;
			int resource1L = 0;
			ResourceBitmapSource source = new ResourceBitmapSource(this);
			// The renderer's old texture references are dropped before System.gc so the old sets
			// can be reclaimed before new bitmaps are decoded.
			owner.cardRenderer.setSecondaryTextures(null, null);
			owner.cardRenderer.setPrimaryTextures(null, null);
			System.gc();
			if(BoardScreen.sizeLevel == 5) {
				// Indexed by faceCards, which must be 0 to 2; the classic arrays hold 0 at index
				// 0, but every path with faceCards 0 takes the first branch below and uses the
				// large arrays.
				int classic1920[] = new int[]{0,
						R.raw.jqk_classic_en_1920,
						R.raw.jqk_classic_fr_1920,};
				int large1920[] = new int[]{R.raw.jqk_simple_1920,
						R.raw.jqk_large_en_1920,
						R.raw.jqk_large_fr_1920,};
				int classic960[] = new int[]{0,
						R.raw.jqk_classic_en_960,
						R.raw.jqk_classic_fr_960,};
				int large960[] = new int[]{R.raw.jqk_simple_960,
						R.raw.jqk_large_en_960,
						R.raw.jqk_large_fr_960,};
				int result[] = new int[1];
				GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, result, 0);
				// The 1920 sets are used only if the GPU allows textures of at least 2048.
				boolean f1920 = result[0] >= 2048;
				// Style 2 or no face cards selects the large art, style 1 classic, and any other
				// style chooses by the renderer's texture size.
				if(owner.settings.cardStyle == 2 
					|| owner.settings.faceCards == 0) {
					if(f1920) {
						cards1 = R.raw.ato10_large_1920;
						cards2 = large1920[owner.settings.faceCards];
					}
					cards1L = R.raw.ato10_large_960;
					cards2L = large960[owner.settings.faceCards];
				}else if(owner.settings.cardStyle == 1) {
					if(f1920) {
						cards1 = R.raw.ato10_classic_1920;
						cards2 = classic1920[owner.settings.faceCards];
					}
					cards1L = R.raw.ato10_classic_960;
					cards2L = classic960[owner.settings.faceCards];
				}else if(f1920) {
					int textureSize = owner.cardRenderer.getTextureSize();
					// By texture size: at least maxCardWidth gives large only; at least half the
					// texture width gives classic full size with a large secondary at both sizes;
					// above minCardWidth gives classic at both sizes with a half-size large
					// secondary; otherwise classic at both sizes only.
					if(textureSize > BoardScreen.minCardWidth) {
						if(textureSize >= BoardScreen.maxCardWidth) {
							cards1 = R.raw.ato10_large_1920;
							cards2 = large1920[owner.settings.faceCards];
							cards1L = R.raw.ato10_large_960;
							cards2L = large960[owner.settings.faceCards];
						}else if(textureSize >= BoardScreen.cardTexSize.width/2){
							cards1 = R.raw.ato10_classic_1920;
							cards2 = classic1920[owner.settings.faceCards];
							resource0 = R.raw.ato10_large_1920;
							resource1 = large1920[owner.settings.faceCards];							
							resource0L = R.raw.ato10_large_960;
							resource1L = large960[owner.settings.faceCards];							
						}else{
							cards1 = R.raw.ato10_classic_1920;
							cards2 = classic1920[owner.settings.faceCards];
							cards1L = R.raw.ato10_classic_960;
							cards2L = classic960[owner.settings.faceCards];
							resource0L = R.raw.ato10_large_960;
							resource1L = large960[owner.settings.faceCards];		
						}
						
					}else{
						cards1 = R.raw.ato10_classic_1920;
						cards2 = classic1920[owner.settings.faceCards];
						cards1L = R.raw.ato10_classic_960;
						cards2L = classic960[owner.settings.faceCards];						
					}
				}else{
					// Without 1920 support, the 960 classic set is primary and the 960 large set
					// secondary.
					cards1L = R.raw.ato10_classic_960;
					cards2L = classic960[owner.settings.faceCards];
					resource0L = R.raw.ato10_large_960;
					resource1L = large960[owner.settings.faceCards];					
				}
				Texture4x4 textures, texturesL;
				textures = texturesL = null;
				// The half-size set is loaded with every dimension halved.
				if(cards1L != 0) texturesL = owner.cardRenderer.loadTexture(cards1L,
					cards2L, source, BoardScreen.cardTexSize.width/2,BoardScreen.cardTexSize.height/2,
					BoardScreen.referenceSize.width/2,BoardScreen.referenceSize.height/2,
					BoardScreen.largeCardSize.width/2,BoardScreen.largeCardSize.height/2);
				// without full-size textures the half-size set takes the first slot
				if(cards1 != 0) {
					textures = owner.cardRenderer.loadTexture(cards1,
						cards2, source, BoardScreen.cardTexSize.width,BoardScreen.cardTexSize.height,
						BoardScreen.referenceSize.width,BoardScreen.referenceSize.height,	
						BoardScreen.largeCardSize.width,BoardScreen.largeCardSize.height);
					owner.cardRenderer.setPrimaryTextures(textures,texturesL);
				}else owner.cardRenderer.setPrimaryTextures(texturesL,null);

				// A secondary set exists only when resource0L was chosen; resource0 decides
				// whether a full-size secondary goes with it.
				if(resource0L != 0) {
					Texture4x4 textures0L = null, textures0 = null;
					textures0L = owner.cardRenderer.loadTexture(resource0L, resource1L, source,
						BoardScreen.cardTexSize.width/2,BoardScreen.cardTexSize.height/2,
						BoardScreen.referenceSize.width/2,BoardScreen.referenceSize.height/2,
						BoardScreen.largeCardSize.width/2,BoardScreen.largeCardSize.height/2);
					if(resource0 != 0) {
						textures0 = owner.cardRenderer.loadTexture(resource0,resource1, source,
							BoardScreen.cardTexSize.width,BoardScreen.cardTexSize.height,
							BoardScreen.referenceSize.width,BoardScreen.referenceSize.height,
							BoardScreen.largeCardSize.width,BoardScreen.largeCardSize.height);
						owner.cardRenderer.setSecondaryTextures(textures0,textures0L);
					}else owner.cardRenderer.setSecondaryTextures(textures0L,null);
				}
			}else if(BoardScreen.sizeLevel == 4) {
			// Level 4 loads 960 art at full dimensions with no half-size set.
			int classic960[] = new int[]{0,
					R.raw.jqk_classic_en_960,
					R.raw.jqk_classic_fr_960,};
			int large960[] = new int[]{R.raw.jqk_simple_960,
					R.raw.jqk_large_en_960,
					R.raw.jqk_large_fr_960,};
				
				
				if(owner.settings.cardStyle == 2 
					|| owner.settings.faceCards == 0) {
					cards1 = R.raw.ato10_large_960;
					cards2 = large960[owner.settings.faceCards];
				}else if(owner.settings.cardStyle == 1) {
					cards1 = R.raw.ato10_classic_960;
					cards2 = classic960[owner.settings.faceCards];				
				}else{
					cards1 = R.raw.ato10_classic_960;
					cards2 = classic960[owner.settings.faceCards];
					resource0 = R.raw.ato10_large_960;
					resource1 = large960[owner.settings.faceCards];
				}
										
				Texture4x4 textures = owner.cardRenderer.loadTexture(cards1,
					cards2, source, BoardScreen.cardTexSize.width,BoardScreen.cardTexSize.height,
					BoardScreen.referenceSize.width,BoardScreen.referenceSize.height,	
					BoardScreen.largeCardSize.width,BoardScreen.largeCardSize.height);
					
				owner.cardRenderer.setPrimaryTextures(textures,null);

				// resource1 is set only in the mixed-style branch, and every large960 entry is a
				// resource id, so this holds exactly when a secondary was chosen.
				if(resource1 != 0) {
					Texture4x4 textures0 = owner.cardRenderer.loadTexture(resource0,resource1, source,
						BoardScreen.cardTexSize.width,BoardScreen.cardTexSize.height,
						BoardScreen.referenceSize.width,BoardScreen.referenceSize.height,
						BoardScreen.largeCardSize.width,BoardScreen.largeCardSize.height);
					owner.cardRenderer.setSecondaryTextures(textures0,null);			
				}
				
			}else if(BoardScreen.sizeLevel == 3) {
				// Level 3 loads one 480 set picked by faceCards, with no secondary.
				int resources[] = new int[]{R.raw.jqk_480,
						R.raw.jqk_en_480,
						R.raw.jqk_fr_480,};
				Texture4x4 textures;
				textures = owner.cardRenderer.loadTexture(R.raw.ato10_480,resources[owner.settings.faceCards],source,
					BoardScreen.cardTexSize.width,BoardScreen.cardTexSize.height,
					BoardScreen.referenceSize.width,BoardScreen.referenceSize.height,
					BoardScreen.largeCardSize.width,BoardScreen.largeCardSize.height);
				owner.cardRenderer.setPrimaryTextures(textures,null);							
			}
			// Cleared after every level, including levels that loaded nothing.
			owner.pendingInit = false;
		}
	}

	final BoardScreen owner;
}
