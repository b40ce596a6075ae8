package unnamed;

public class MapItemData extends Biome {

   /**
    * Clears the inherited map cache, sets both block fields to air and resets drag state with -999
    * as the pressed index.
    */
   public MapItemData(int id) {
      super(id);
      this.mapCache.clear();
      this.ChatInputField = Blocks2.air;
      this.Interactive = Blocks2.air;
      this.DragState.pressedIndex = -999;
      this.DragState.dragX = 0;
      this.DragState.dragY = 0;
      this.DragState.dragButton = 0;
   }
}
