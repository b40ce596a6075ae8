/*
 * Button that, on click, has its parent screen draw the translated "gui.done" text centered at the
 * click point.
 */
package unnamed;

class DoneButton extends Button2 {

  public DoneButton(final Screen parent, final int id, final int x,
      final int y) {
    super(id, x, y, Screen.label, 90, 220);
    this.parent = parent;
  }

  final Screen parent;

  @Override
  public void onClick(final int x, final int y) {
    parent.drawCenteredString(Translations.translate("gui.done"), x, y);
  }
}
