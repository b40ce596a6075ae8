/*
 * Starts the sound system for a sound manager: builds it, flags the manager as loaded, applies the
 * master volume from the options and logs the start.
 */
package unnamed;

class SoundEngineStarter implements Runnable  {
   final SoundManager soundManager;

   SoundEngineStarter(SoundManager manager) {
      this.soundManager = manager;
   }

   @Override
   public void run() {
      this.soundManager.sndSystem = new LibrarySoundSystem(this.soundManager, null);
      this.soundManager.loaded = true;
      this.soundManager.sndSystem.setMasterVolume(this.soundManager.options.getSoundLevel(SoundCategory.MASTER));
      SoundManager.logger.info(SoundManager.TAG, "Sound engine started");
   }
}
