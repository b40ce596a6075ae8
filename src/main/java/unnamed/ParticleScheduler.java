/*
 * Spends a time budget updating BasicParticle entries queued in a manager's updateQueue.
 * processQueue repeats processBatch until no entries remain or the budget runs out, then grows or
 * shrinks the budget from how many updates finished. processBatch first resumes pendingParticle.
 * It updates dirty entries that are close at once, then picks the nearest remaining entry by
 * weighted distance, plus others at about that distance. Finished slots are nulled and the list is
 * compacted later. updateParticle leaves a particle that misses the deadline in pendingParticle.
 * finishCurrentUpdate completes that particle without a limit.
 */
package unnamed;

import java.util.List;

public class ParticleScheduler implements ChunkUpdater {
	private long previousTime = 0L;
	private long currentTime = 0L;
	/**
	 * Nanoseconds per processQueue call, starting at 10 ms and clamped to zero or more after each
	 * call.
	 */
	private long timeBudget = 10000000L;
	private BasicParticle pendingParticle = null;
	private int processedCount = 0;
	/**
	 * Counts the entries a batch saw, including pendingParticle and clean entries it dropped.
	 */
	private int remainingCount = 0;

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public ParticleHandle createParticle(World world, List list, int x, int y, int z, int id) {
		return new BasicParticle(world, list, x, y, z, id);
	}

	@Override
	public boolean processQueue(ParticleManager manager, EntityLivingBase viewer, boolean force) {
		previousTime = currentTime;
		currentTime = System.nanoTime();
		long deadline = currentTime + timeBudget;
		int maxUpdates = Config.getUpdatesPerFrame();
		// A viewer who is standing still triples the target, e.g. 5 becomes 15.
		if(Config.isDynamicUpdates() && !manager.isViewerMoving(viewer)) {
			maxUpdates *= 3;
		}

		processedCount = 0;

		// Runs at least one batch even with a zero budget; comparing by subtraction keeps the
		// nanoTime check correct across wraparound.
		do {
			remainingCount = 0;
			processBatch(manager, viewer, force);
		} while(remainingCount > 0 && System.nanoTime() - deadline < 0L);

		if(remainingCount > 0) {
			int limit = Math.min(maxUpdates, remainingCount);
			long step = 400000L;
			// E.g. a budget of 10,000,000 with 20 updates against a limit of 15 drops to
			// 9,200,000, while too few updates add 400,000.
			if(processedCount > limit) {
				timeBudget -= 2L * step;
			}

			if(processedCount < limit) {
				timeBudget += step;
			}
		} else {
			// With the queue drained, the budget ends at zero once the clamp below applies.
			timeBudget = 0L;
			timeBudget -= 200000L;
		}

		if(timeBudget < 0L) {
			timeBudget = 0L;
		}

		return processedCount > 0;
	}

	private void processBatch(ParticleManager manager, EntityLivingBase viewer, boolean force) {
		remainingCount = 0;
		boolean finished = true;
		// If pendingParticle still doesn't finish, the scan below still runs but the nearest-entry
		// pass is skipped.
		if(pendingParticle != null) {
			remainingCount++;
			finished = updateParticle(pendingParticle);
			if(finished) {
				processedCount++;
			}
		}

		if(manager.updateQueue.size() > 0) {
			// distance multiplier for entries outside the view
			int hiddenPenalty = 4;
			BasicParticle nearest = null;
			float nearestDistance = 2.049012E38F * 1.6607143F;
			int nearestIndex = -1;
			for(int i = 0; i < manager.updateQueue.size(); i++) {
				BasicParticle particle = (BasicParticle)manager.updateQueue.get(i);
				if(particle != null) {
					remainingCount++;
					// Clean entries have already been counted above, so they still count toward
					// remainingCount.
					if(!particle.dirty) {
						manager.updateQueue.set(i, null);
					} else {
						float distance = particle.distanceSquaredTo((Entity2)viewer);
						if(distance <= 256 && manager.canUpdateImmediately()) {
							particle.updateImmediately();
							particle.dirty = false;
							manager.updateQueue.set(i, null);
							processedCount++;
						} else {
							// Non-urgent entries weigh four times their distance, so an urgent one
							// at 100 beats a non-urgent one at 30 (120).
							if(!particle.urgent) {
								distance *= (float)hiddenPenalty;
							}

							if(nearest == null) {
								nearest = particle;
								nearestDistance = distance;
								nearestIndex = i;
							} else if(distance < nearestDistance) {
								nearest = particle;
								nearestDistance = distance;
								nearestIndex = i;
							}
						}
					}
				}
			}

			if(pendingParticle == null || finished) {
				if(nearest != null) {
					// The slot is nulled first, so an unfinished update is held only by
					// pendingParticle.
					manager.updateQueue.set(nearestIndex, null);
					if(!updateParticle(nearest)) {
						return;
					}

					processedCount++;
					if(System.nanoTime() > currentTime + timeBudget) {
						return;
					}

					// also update entries at about the same distance as the nearest one
					float tolerance = nearestDistance / 5;
					for(int i = 0; i < manager.updateQueue.size(); i++) {
						BasicParticle particle = (BasicParticle)manager.updateQueue.get(i);
						if(particle != null) {
							float distance = particle.distanceSquaredTo((Entity2)viewer);
							if(!particle.urgent) {
								distance *= (float)hiddenPenalty;
							}

							if(Math.abs(distance - nearestDistance) < tolerance) {
								manager.updateQueue.set(i, null);
								if(!updateParticle(particle)) {
									return;
								}

								processedCount++;
								if(System.nanoTime() > currentTime + timeBudget) {
									// Break rather than return, so the clearing and compaction
									// below still run.
									break;
								}
							}
						}
					}
				}

				if(remainingCount == 0) {
					manager.updateQueue.clear();
				}

				// compact the queue when most of its slots are empty
				if(manager.updateQueue.size() > 100 && remainingCount < manager.updateQueue.size() * 4 / 5) {
					// Moves non-null entries forward in order, then trims the tail from the end to
					// avoid shifting.
					int writeIndex = 0;
					for(int i = 0; i < manager.updateQueue.size(); i++) {
						Object entry = manager.updateQueue.get(i);
						if(entry != null) {
							if(i != writeIndex) {
								manager.updateQueue.set(writeIndex, entry);
							}

							writeIndex++;
						}
					}

					for(int i = manager.updateQueue.size() - 1; i >= writeIndex; i--) {
						manager.updateQueue.remove(i);
					}
				}
			}
		}
	}

	private boolean updateParticle(BasicParticle particle) {
		long deadline = currentTime + timeBudget;
		// The flag is cleared whether or not the update finishes in time.
		particle.dirty = false;
		// Gets the absolute deadline; false means work remains, so the particle is kept to resume
		// next batch.
		if(!particle.updatePartial(deadline)) {
			pendingParticle = particle;
			return false;
		}

		particle.finishUpdate();
		pendingParticle = null;
		return true;
	}

	@Override
	public void finishCurrentUpdate() {
		if(pendingParticle != null) {
			pendingParticle.updateImmediately();
			pendingParticle = null;
		}
	}

	@Override
	public void pauseUpdates() {
	}

	@Override
	public void resumeUpdates() {
	}

	@Override
	public void preRender(ParticleManager manager, EntityLivingBase viewer) {
	}

	@Override
	public void postRender() {
	}

	@Override
	public void clearAllUpdates() {
		// Only the unfinished particle is completed; the queue's contents are left as they are.
		finishCurrentUpdate();
	}
}
