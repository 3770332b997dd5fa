/*
 * Animates a trail of cards flipping from an origin to a random destination, with each segment
 * drawn as a sprite. applyTransformation only records progress. updateSegments turns that progress
 * into per-segment draws through placeSegment, each segment starting stepSize ms after the
 * previous one and taking maxRange ms. On end, the origin moves to the destination and the model
 * matrix gains a half turn. A flipped card also loses a segment and queues a TrailResetTask, and
 * children[1] is scheduled on owner.renderer. The duration is derived from the segment count, and
 * direct setDuration calls are rejected.
 */
package com.obvora.yukon;

import android.opengl.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class TrailAnimation extends Animation implements Animation.AnimationListener {

	// Variables
	final BoardScreen owner;
	private float originX;
	private float originY;
	private float velocityX;
	private float velocityY;
	int segmentCount;
	private float axisX;
	private float axisY;
	private int textureIndex;
	private int colorIndex;
	private int tintIndex;
	private float progress;
	private final float[] modelMatrix;
	private final float[] mvpMatrix;
	private final float[] rotationMatrix;
	/**
	 * Sized one less than owner.trailAnimations. onAnimationStart reads every entry and
	 * onAnimationEnd reads entries 0 and 1, so all of them must be filled through setChild before
	 * the animation runs.
	 */
	private final TrailAnimation[] children;
	AnimationListener delegateListener;
	/**
	 * stepSize is the ms gap between segment starts, maxRange the ms each segment takes, and delay
	 * how far the next animator's start overlaps the end of children[0].
	 */
	public final float stepSize;
	public final float maxRange;
	public float duration;
	public final long delay;

	// Declare Task
	private final Runnable resetTask;

	// TrailAnimation Constructor
	public TrailAnimation(BoardScreen owner) {
		this.owner = owner;
		this.stepSize = 50;
		this.maxRange = 800;
		this.delay = 400;
		this.modelMatrix = new float[16];
		this.mvpMatrix = new float[16];
		this.rotationMatrix = new float[16];
		this.children = new TrailAnimation[owner.trailAnimations.length - 1];
		resetTask = new TrailResetTask(this);
		super.setAnimationListener(this);
	}

	// Distance Squared
	private float distanceSquared(float x1, float y1, float x2, float y2) {
		float xd = x2 - x1;
		float yd = y2 - y1;
		return xd * xd + yd * yd;
	}

	// Place Segment
	// progress is clamped to 0.0 .. 1.0
	void placeSegment(int index, float progress) {
		if (progress < 0.0f) {
			progress = 0.0f;
		}
		
		if (progress > 1.0f) {
			progress = 1.0f;
		}

		// The card turns from 0 to 180 degrees while stage eases the position along a cosine
		// curve. For example, progress 0.5 gives 90 degrees and stage 0.5, the midpoint of the
		// path.
		float degrees = 180.0f * progress;
		double radians = Math.toRadians(degrees);
		float stage = 0.5f * (1.0f - (float) Math.cos(radians));
		float x = originX + velocityX * stage;
		float y = originY + velocityY * stage;

		// Height
		float z = (0.03f * BoardScreen.cardSize.width) + (0.5f * (float) Math.sqrt(velocityX * velocityX + velocityY * velocityY) * (float) Math.sin(radians));

		// Shade
		float shade = 0.5f + 0.5f * (float) Math.abs(Math.cos(radians));
		// Height rises along a sine curve to half the travel distance at the midpoint, over a base
		// of 3% of the card width. At the midpoint, shade falls from 1 to 0.5 and scale shrinks
		// from 0.75 to 0.35.
		float scale = 0.75f - 0.4f * (float) Math.abs(Math.sin(radians));

		// Calculate Draw Order
		int drawIndex;
		// Draw indexes end at 12. With 5 segments, unflipped indexes 0 to 4 map to 8 to 12, and
		// flipped ones map to 12 to 8.
		if (isFlipped()) {
			drawIndex = 12 - index;
		} else {
			drawIndex = 12 - (segmentCount - 1) + index;
		}

		// Draw Card
		Matrix.setIdentityM(rotationMatrix, 0);
		// The rotation is applied on top of modelMatrix, which carries the half turns accumulated
		// at each end.
		Matrix.rotateM(rotationMatrix, 0, degrees, axisX, axisY, 0);
		Matrix.multiplyMM(mvpMatrix, 0, rotationMatrix, 0, modelMatrix, 0);
		owner.cardRenderer.drawSprite(x, y, z, mvpMatrix, textureIndex, drawIndex, colorIndex, 0, tintIndex, shade, scale);
	}

	// Return True if in front of half-way point
	private boolean isFlipped() {
		// Entry 10 is the z-to-z term. Each half turn about an axis in the xy plane negates it, so
		// this returns true at identity and after every even number of half turns.
		return this.modelMatrix[10] > 0.0f;
	}

	// Update Segments
	public void updateSegments() {

		// Only segments whose time window contains the current time are visited. With 5 segments
		// the duration is 800 + 4 * 50 = 1000 ms. At progress 0.5, last = ceil(500 / 50) = 10,
		// clamped to 4, and first = floor((500 - 800) / 50) = -6, clamped to 0.
		int last = (int) Math.ceil(progress * duration / stepSize);
		int first = (int) Math.floor((progress * duration - maxRange) / stepSize);
		float time;
		float p;

		// Validate Range
		if (first < 0) {
			first = 0;
		}
		if (last > (this.segmentCount - 1)) {
			last = this.segmentCount - 1;
		}

		// Loop through queue from front
		for (int i = first; i <= last; i++) {
			time = i * stepSize / duration; // 0.0 to 1.0
			// p is the segment's own progress. For i = 2 at progress 0.5 with duration 1000, time
			// is 0.1 and p = 0.4 * 1000 / 800 = 0.5.
			p = (progress - time) * duration / maxRange;
			if (p >= 0.5f) {
				placeSegment(i, p);
			}
		}

		// Loop through in reverse
		for (int i = last; i >= first; i--) {
			time = i * stepSize / duration; // 0.0 to 1.0
			p = (progress - time) * duration / maxRange;
			if (p < 0.5f) {
				placeSegment(i, p);
			}
		}
	}

	/**
	 * Puts the trail at rest at (x, y) with zero travel, axis (1, 0), zero progress and an
	 * identity model matrix, so the card starts unflipped.
	 */
	public void setOrigin(float x, float y, int textureIndex, int colorIndex, int tintIndex) {
		this.originX = x;
		this.originY = y;
		this.textureIndex = textureIndex;
		this.colorIndex = colorIndex;
		this.tintIndex = tintIndex;
		this.velocityX = 0.0f;
		this.velocityY = 0.0f;
		this.axisX = 1.0f;
		this.axisY = 0.0f;
		this.progress = 0.0f;
		Matrix.setIdentityM(modelMatrix, 0);
	}

	public void setSegmentCount(int segmentCount) {
		this.segmentCount = segmentCount;
		// The duration covers the last segment's start offset plus its own travel. For example, 3
		// segments give 800 + 2 * 50 = 900 ms, and 0 segments give 750. super.setDuration is used
		// because this class's override throws.
		this.duration = maxRange + (segmentCount - 1) * stepSize;
		super.setDuration((long) this.duration);
	}

	public void setChild(int index, TrailAnimation child) {
		this.children[index] = child;
	}

	// Apply Transformation
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		this.progress = interpolatedTime;
	}

	// Reset Animation On End
	@Override
	public void onAnimationEnd(Animation animation) {

		// The origin advances to the destination and the velocity is cleared, so stage no longer
		// moves the card until the next start picks a new destination.
		this.progress = 0.0f;
		this.originX += this.velocityX;
		this.originY += this.velocityY;
		this.velocityX = 0.0f;
		this.velocityY = 0.0f;

		// Add 180 degrees
		Matrix.setIdentityM(rotationMatrix, 0);
		// The half turn is folded into modelMatrix, so the next flight starts from the turned
		// orientation.
		Matrix.rotateM(rotationMatrix, 0, 180.0f, this.axisX, this.axisY, 0.0f);
		Matrix.multiplyMM(mvpMatrix, 0, rotationMatrix, 0, modelMatrix, 0);
		System.arraycopy(mvpMatrix, 0, modelMatrix, 0, modelMatrix.length);

		// Draw card back buffer and reduce segment count
		if (isFlipped()) {
			// When the card lands flipped, the reset task is queued and one segment is removed.
			// Both 1 and 0 segments end at 0.
			owner.view.queueEvent(resetTask);
			if (this.segmentCount > 1) {
				setSegmentCount(this.segmentCount - 1);
			} else {
				setSegmentCount(0);
			}
		}

		// Launch next animator
		if (this.children[1].segmentCount > 0) {
			// children[1] starts at children[0]'s end minus delay, or now if that time has already
			// passed. For example, a start of 1000, a duration of 900 and a delay of 400 give
			// 1500.
			long startTime = children[0].getStartTime();
			long endTime = startTime + children[0].getDuration() - this.delay;
			startTime = Math.max(endTime, System.currentTimeMillis());
			this.children[1].setStartTime(startTime);
			owner.renderer.addAnimation(this.children[1]);
		}
		
		// Call delegate
		if (this.delegateListener != null) {
			this.delegateListener.onAnimationEnd(animation);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		if (this.delegateListener != null) {
			this.delegateListener.onAnimationRepeat(animation);
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// winnerStartIndex advances through 0 to 3 on each start.
		owner.winnerStartIndex = (owner.winnerStartIndex + 1) % 4;
		float width = owner.getWidth();
		float height = owner.getHeight();
		float centerX = width / 2;
		float centerY = height / 2;
		// yOffset is the squared card height, used as a squared-distance threshold. Destinations
		// within two card heights of the origin, or within about 1.41 card heights of any child's
		// destination, are rejected.
		float yOffset = BoardScreen.cardSize.height * BoardScreen.cardSize.height;
		float destX;
		float destY;
		
		// Find destination with large enough offset
		for (int j = 1; true; j++) {

			// Every 100 attempts the sampling area grows by 10%, widening the search when no spot
			// qualifies. The loop ends only when a destination passes both checks.
			if ((j % 100) == 0) {
				width *= 1.1f;
				height *= 1.1f;
			}

			// Calculate destination
			destX = centerX + (BoardScreen.random.nextFloat() - 0.5f) * width;
			destY = centerY + (BoardScreen.random.nextFloat() - 0.5f) * height;
			
			// Skip destinations too close to the origin
			if (distanceSquared(this.originX, this.originY, destX, destY) < (4 * yOffset)) {
				continue;
			}

			// Check against collision
			boolean collision = false;
			for (int i = 0; i < this.children.length; i++) {
				TrailAnimation animator = this.children[i];
				if (distanceSquared(destX, destY, animator.originX + animator.velocityX, animator.originY
						+ animator.velocityY) < (2 * yOffset)) {
					collision = true;
					break;
				}
			}

			if (collision == false) {
				break;
			}
		}

		// Render
		this.velocityX = destX - originX;
		this.velocityY = destY - originY;
		// The flip axis is perpendicular to the travel direction in the xy plane. For example,
		// travel (3, 4) gives axis (-4, 3).
		this.axisX = -this.velocityY;
		this.axisY = this.velocityX;

		// Call delegate
		if (this.delegateListener != null) {
			this.delegateListener.onAnimationStart(animation);
		}

		// Some animators have a delayed start
		long currentTime = System.currentTimeMillis();
		// The sound plays only when the start time is at most 20 ms in the future, so animators
		// scheduled for later start silently here.
		if ((currentTime + 20L) > this.getStartTime()) {
			owner.view.getSound().playSoundAt(8, this.segmentCount - 1);
		}
	}

	// Set Animation Listener
	@Override
	public void setAnimationListener(AnimationListener listener) {
		this.delegateListener = listener;
	}

	@Override
	public void setDuration(long durationMillis) {
		// The duration must come from setSegmentCount, and any direct call throws
		// IllegalArgumentException.
		throw new IllegalArgumentException();
	}
	
}
