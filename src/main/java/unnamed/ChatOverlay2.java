/*
 * Keeps and draws a scrolling chat log. setChatLine word-wraps each incoming component into
 * display rows, storing the whole message in chatLines and the wrapped rows in drawnChatLines,
 * newest first at index 0. drawChat walks drawnChatLines from scrollPos, fading rows by age unless
 * the chat screen is open, and draws a scroll bar while focused. refreshChat rebuilds the rows
 * from chatLines, and getChatComponent maps a mouse position back to the text piece under it. A
 * message with a nonzero id replaces earlier lines carrying that id.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class ChatOverlay2 extends GuiRect
{
  private static final Logger logger = LogManager.getLogger();

  private final GameContext minecraft;
  /**
   * Typed messages, oldest first; addToSentHistory skips a string equal to the last entry.
   */
  private final List sentMessages = new ArrayList<>();
  /**
   * One entry per received message (update counter, whole component, id), newest at index 0; the
   * source that refreshChat re-wraps from.
   */
  private final List chatLines = new ArrayList<>();
  /**
   * Wrapped rows, newest at index 0; scrollPos indexes into this list.
   */
  private final List drawnChatLines = new ArrayList<>();
  /**
   * Number of newest rows skipped when drawing; scroll keeps it within 0 and size minus one page.
   */
  private int scrollPos;
  /**
   * Set when a message arrives while the open chat is scrolled up; turns the scroll bar red.
   */
  private boolean isScrolled;

  public ChatOverlay2( GameContext mc )
  {
    this.minecraft = mc;
  }

  public void drawChat( int tickCount )
  {
    if( minecraft.gameSettings.chatVisibility == ChatVisibility.HIDDEN )
    {
      return;
    }

    final GameContext instance = GameContext.getInstance();
    final ScreenScale scale = new ScreenScale( instance, instance.displayWidth, instance.displayHeight );

    int screenWidth = scale.getWidth();
    int screenHeight = scale.getHeight();

    Screen currentScreen = GameContext.getInstance().currentScreen;

    if( currentScreen instanceof Interactive )
    {
      // Converts raw pointer pixels to scaled units and flips Y, since Mouse counts Y from the
      // bottom; e.g. display height 960, scaled 480, Mouse.getY() 0 gives mouseY 479.
      int mouseX = Mouse.getX() * screenWidth / instance.displayWidth;
      int mouseY = screenHeight - Mouse.getY() * screenHeight / instance.displayHeight - 1;

      if( ( (Interactive)currentScreen ).mouseArea.mouseClicked( mouseX, mouseY ) )
      {
        return;
      }
    }

    int lineLimit = getLinesPerPage();
    boolean chatOpen = false;
    int linesDrawn = 0;
    int chatLinesCount = drawnChatLines.size();
    // Maps the setting 0..1 onto 0.1..1.0, e.g. 0.5 gives 0.55, so chat never becomes fully
    // transparent.
    float opacity = ( minecraft.gameSettings.chatOpacity * 0.9F ) + 0.1F;

    if( chatLinesCount > 0 )
    {
      if( getChatOpen() )
      {
        chatOpen = true;
      }

      float scale2 = getChatScale();
      // Despite its name this is the chat width setting divided by the chat scale, rounded up; it
      // sets the background width.
      int scrollOffsetLines = MathHelper.ceil( getChatHeightFocused() / scale2 );

      GL11.glPushMatrix();
      // Rows are then drawn upward from this origin at negative y, row i at -9*i.
      GL11.glTranslatef( 2.0F, 20.0F, 0.0F );
      GL11.glScalef( scale2, scale2, 1.0f );

      // Render each line
      for( int i = 0; i + scrollPos < drawnChatLines.size() && i < lineLimit; ++i )
      {
        final TypedIndex line = (TypedIndex)drawnChatLines.get( i + scrollPos );
        if( line != null )
        {
          int lineAge = tickCount - line.getIndex();
          if( lineAge < 200 || chatOpen )
          {
            // Rows up to age 180 get a value of at least 1 and stay opaque; only the last 20 ticks
            // fade. Age 190 gives (1 - 0.95) * 10 = 0.5, so alpha is 255 * 0.25 = 63.
            double fadeValue = ( 1.0 - (double)lineAge / 200.0 ) * 10.0;

            if( fadeValue < 0.0 )
            {
              fadeValue = 0.0;
            }
            if( fadeValue > 1.0 )
            {
              fadeValue = 1.0;
            }

            int alpha = (int)( ( 255.0 * ( fadeValue * fadeValue ) ) );

            if( chatOpen )
            {
              alpha = 255;
            }

            // alpha adjusted for global transparency
            alpha = (int)( (float)alpha * opacity );

            // Counts every row that passed the age test, even one too faint to draw; the scroll
            // bar size depends on it.
            linesDrawn ++;

            if( alpha > 3 )
            {
              int xOffset = 0;
              int yOffset = -i * 9;

              if( GameContext.getInstance().currentScreen instanceof ChatScreen && (Boolean)ClientRefs.cb.getSettings().chatShadow.getValue() )
              {
                // Background half as opaque as the text, drawn only in the chat screen with
                // chatShadow on.
                drawRect( 0, yOffset - 9, 0 + scrollOffsetLines + 4, yOffset, alpha / 2 << 24 );
              }

              minecraft.fontRenderer.drawString(
                      line.getType().getFormattedText(),
                      0.0F, yOffset - 8,
                      0xffffff + ( alpha << 24 ) );

              GL11.glDisable( GL11.GL_ALPHA_TEST );
            }
          }
        }
      }

      if( chatOpen )
      {
        int fontHeight = minecraft.fontRenderer.fontHeight;
        GL11.glTranslatef( -3.0F, 0.0F, 0.0F );
        // l2 is the pixel height of all rows and i3 that of the drawn rows, each row being font
        // height plus one. With a 9 px font, 50 rows, 10 drawn and scrollPos 20: l2 500, i3 100,
        // offset 40, bar length 100 * 100 / 500 = 20.
        int l2 = chatLinesCount * fontHeight + chatLinesCount;
        int i3 = linesDrawn * fontHeight + linesDrawn;
        int scrollBarOffset = scrollPos * i3 / chatLinesCount;
        int oneLineScrollDistance = i3 * i3 / l2;

        // No bar when every row is on screen.
        if( l2 != i3 )
        {
          // Brighter bar once scrolled above the bottom.
          int j3 = scrollBarOffset > 0 ? 170 : 96;
          if( !(Boolean)ClientRefs.cb.getSettings().chatShadow.getValue() )
          {
            // scroll bar on chat focused
            int scrollBarThickness = 2;
            // Red while isScrolled, blue otherwise; both bars are drawn only with chatShadow off.
            drawRect(
                    0, -scrollBarOffset,
                    scrollBarThickness, -scrollBarOffset - oneLineScrollDistance,
                    isScrolled ? 0xCC3333 + ( j3 << 24 ) : 0x3333AA + ( j3 << 24 ) );
          }

          if( !(Boolean)ClientRefs.cb.getSettings().chatShadow.getValue() )
          {
            // scroll bar on chat focused
            int scrollBarThickness = 1;
            drawRect( 2, -scrollBarOffset, scrollBarThickness, -scrollBarOffset - oneLineScrollDistance, 0xCCCCCC + ( j3 << 24 ) );
          }
        }
      }

      GL11.glPopMatrix();
    }
  }

  /**
   * scrollPos is left as it was.
   */
  public void clearChat()
  {
    drawnChatLines.clear();
    chatLines.clear();
    sentMessages.clear();
  }

  public void printChatMessage( Component chatComponent )
  {
    // Id 0 means the message replaces nothing.
    this.printChatMessage( chatComponent, 0 );
  }

  /** Same as printChatMessage (the client player's name for it). */
  public void printMessage( Component chatComponent )
  {
    this.printChatMessage( chatComponent );
  }

  public void printChatMessage( Component chatComponent, int chatLineId )
  {
    // The GUI update counter is the row timestamp that drawChat compares with tickCount to fade
    // lines.
    setChatLine( chatComponent, chatLineId, minecraft.ingameGUI.getUpdateCounter(), false );
    System.out.println( "[CHAT] " + chatComponent.getFormattedText() );
  }

  private String formatText( String msg )
  {
    // Strips colour codes when the chatColours setting is off.
    return GameContext.getInstance().gameSettings.chatColours ? msg : UuidHelper.stripColorCodes( msg );
  }

  private void setChatLine( Component ichatcomponent, int chatLineId, int updateCounter, boolean refresh )
  {
    // Removes earlier rows and the message with this id so the new one takes their place.
    if( chatLineId != 0 )
    {
      this.deleteChatLine( chatLineId );
    }

    // Available row width in unscaled units; a width of 320 at scale 0.5 gives 640.
    int maxWidth = MathHelper.floor( (float)getChatHeightFocused() / getChatScale() );
    int i1 = 0;
    TextComponent targetLine = new TextComponent( "" );
    ArrayList lines = Lists.newArrayList();
    // Starts with the pieces yielded by iterating the component; overflow remainders are inserted
    // right after the current piece so the loop wraps them next.
    ArrayList linesCopy = Lists.newArrayList( ichatcomponent );

    for( int lineIndex = 0; lineIndex < linesCopy.size(); ++lineIndex )
    {
      Component line = (Component)linesCopy.get( lineIndex );
      // Prefixing the style's formatting code keeps colours when a piece is split.
      String currentFormatted = this.formatText( line.getChatStyle().getFormattingCode() + line.getUnformattedText() );
      int stringWidth = minecraft.fontRenderer.getStringWidth( currentFormatted );
      TextComponent currentTextComponent = new TextComponent( currentFormatted );
      currentTextComponent.setStyle( line.getChatStyle().createShallowCopy() );
      boolean linesMatched = false;

      // The piece overflows the width left on the current row (i1 is what is used so far).
      if( i1 + stringWidth > maxWidth )
      {
        String potentialLine = minecraft.fontRenderer.trimStringToWidth( currentFormatted, maxWidth - i1, false );
        String remainder = potentialLine.length() < currentFormatted.length() ? currentFormatted.substring( potentialLine.length() ) : null;
        // When both halves are only dashes, such as a separator, the overflow is dropped instead
        // of wrapped.
        boolean allDashes = UuidHelper.stripColorCodes( potentialLine ).matches( "^[-]+$" ) && UuidHelper.stripColorCodes( remainder ).matches( "^[-]+$" );
        if( !allDashes && remainder != null && remainder.length() > 0 )
        {
          // Breaks at the last space inside the fitting part when one exists; the remainder then
          // starts with that space.
          int lastSpaceIndex = potentialLine.lastIndexOf( " " );
          if( lastSpaceIndex >= 0 && minecraft.fontRenderer.getStringWidth( currentFormatted.substring( 0, lastSpaceIndex ) ) > 0 )
          {
            potentialLine = currentFormatted.substring( 0, lastSpaceIndex );
            remainder = currentFormatted.substring( lastSpaceIndex );
          }

          TextComponent nextTextComponent = new TextComponent( remainder );
          nextTextComponent.setStyle( line.getChatStyle().createShallowCopy() );
          linesCopy.add( lineIndex + 1, nextTextComponent );
        }

        stringWidth = minecraft.fontRenderer.getStringWidth( potentialLine );
        currentTextComponent = new TextComponent( potentialLine );
        currentTextComponent.setStyle( line.getChatStyle().createShallowCopy() );
        // A wrapped piece closes the row once its fitting part is appended.
        linesMatched = allDashes ? false : true;
      }

      if( i1 + stringWidth <= maxWidth )
      {
        i1 += stringWidth;
        targetLine.appendSibling( currentTextComponent );
      }
      else
      {
        linesMatched = true;
      }

      if( linesMatched )
      {
        // The finished row is kept and the next piece starts a fresh row at width 0.
        lines.add( targetLine );
        i1 = 0;
        targetLine = new TextComponent( "" );
      }
    }
    // The last row is always added, so an empty message still yields one empty row.
    lines.add( targetLine );

    boolean chatOpen = getChatOpen();
    for( Object lineObj : lines )
    {
      Component line = ( (Component)lineObj );
      // While the open chat is scrolled up, each new row moves scrollPos by one so the view stays
      // on the same rows.
      if( chatOpen && this.scrollPos > 0 )
      {
        this.isScrolled = true;
        this.scroll( 1 );
      }

      // Inserting each row at 0 leaves the message's first row at the highest index, drawn
      // topmost.
      drawnChatLines.add( 0, new TypedIndex( updateCounter, line, chatLineId ) );
    }

    // Without the unlimitedChat setting, rows past 100 are dropped from the oldest end.
    if( !(Boolean)ClientRefs.cb.getSettings().unlimitedChat.getValue() )
    {
      while( drawnChatLines.size() > 100 )
      {
        drawnChatLines.remove( drawnChatLines.size() - 1 );
      }
    }

    // During refresh the source list is left alone so messages are not duplicated.
    if( !refresh )
    {
      chatLines.add( 0, new TypedIndex( updateCounter, ichatcomponent, chatLineId ) );

      if( !(Boolean)ClientRefs.cb.getSettings().unlimitedChat.getValue() )
      {
        while( chatLines.size() > 100 )
        {
          chatLines.remove( chatLines.size() - 1 );
        }
      }
    }
  }

  public void refreshChat()
  {
    drawnChatLines.clear();
    resetScroll();

    // Goes oldest to newest so insertion at index 0 restores newest-first order; original counters
    // and ids are reused, so fading is unchanged.
    for( int i = chatLines.size() - 1; i >= 0; --i )
    {
      TypedIndex line = (TypedIndex)chatLines.get( i );
      this.setChatLine( line.getType(), line.getCount(), line.getIndex(), true );
    }
  }

  public List getSentMessages()
  {
    // Returns the live list, not a copy.
    return this.sentMessages;
  }

  public void addToSentHistory( String s )
  {
    if( this.sentMessages.isEmpty() || !this.sentMessages.get( sentMessages.size() - 1 ).equals( s ) )
    {
      this.sentMessages.add( s );
    }
  }

  public void resetScroll()
  {
    this.scrollPos = 0;
    this.isScrolled = false;
  }

  public void scroll( int amount )
  {
    this.scrollPos += amount;
    int size = this.drawnChatLines.size();

    // With fewer rows than a page this goes negative, and the next check resets it to 0.
    if( this.scrollPos > size - this.getLinesPerPage() )
    {
      this.scrollPos = size - this.getLinesPerPage();
    }

    if( this.scrollPos <= 0 )
    {
      this.scrollPos = 0;
      this.isScrolled = false;
    }
  }

  public Component getChatComponent( int mouseX, int mouseY )
  {
    if( !this.getChatOpen() )
    {
      return null;
    }

    ScreenScale scalein = new ScreenScale( minecraft, minecraft.displayWidth, minecraft.displayHeight );
    int levels = scalein.getLevels();
    float f = this.getChatScale();
    // Converts to scaled units, removes the chat's fixed 3 and 27 offsets and divides by the chat
    // scale, giving k1 across and l1 into the rows.
    int i1 = mouseX / levels - 3;
    int j1 = mouseY / levels - 27;
    int k1 = MathHelper.floor( (float)i1 / f );
    int l1 = MathHelper.floor( (float)j1 / f );

    if( k1 >= 0 && l1 >= 0 )
    {
      int i2 = Math.min( this.getLinesPerPage(), this.drawnChatLines.size() );

      if( k1 <= MathHelper.floor( (float)this.getChatHeightFocused() / this.getChatScale() ) && l1 < minecraft.fontRenderer.fontHeight * i2 + i2 )
      {
        // With a 9 px font, l1 20 and scrollPos 5, this picks row 20 / 9 + 5 = 7.
        int j2 = l1 / minecraft.fontRenderer.fontHeight + this.scrollPos;

        if( j2 >= 0 && j2 < this.drawnChatLines.size() )
        {
          final TypedIndex line = (TypedIndex)this.drawnChatLines.get( j2 );
          int k2 = 0;
          Iterator iterator = line.getType().iterator();

          // Sums text widths left to right and returns the first piece whose right edge passes k1.
          while( iterator.hasNext() )
          {
            Component component = (Component)iterator.next();

            if( component instanceof TextComponent )
            {
              k2 += minecraft.fontRenderer.getStringWidth( this.formatText( ( (TextComponent)component ).getText() ) );

              if( k2 > k1 )
              {
                return component;
              }
            }
          }
        }

        return null;
      }
      else
      {
        return null;
      }
    }
    else
    {
      return null;
    }
  }

  public boolean getChatOpen()
  {
    return minecraft.currentScreen instanceof ChatScreen;
  }

  public void deleteChatLine( int chatLineId )
  {
    Iterator iterator = this.drawnChatLines.iterator();

    while( iterator.hasNext() )
    {
      TypedIndex chatline = (TypedIndex)iterator.next();

      if( chatline.getCount() == chatLineId )
      {
        iterator.remove();
      }
    }

    // Only the first matching source message is removed, unlike the wrapped rows above.
    iterator = this.chatLines.iterator();

    while( iterator.hasNext() )
    {
      TypedIndex chatline1 = (TypedIndex)iterator.next();

      if( chatline1.getCount() == chatLineId )
      {
        iterator.remove();
        break;
      }
    }
  }

  public int getChatHeightFocused()
  {
    // Despite the name, returns the width derived from the chatWidth setting.
    return calcChatWidth( minecraft.gameSettings.chatWidth );
  }

  public int getChatHeightUnfocused()
  {
    // Uses the focused height setting while chat is open.
    return calcChatHeight( this.getChatOpen() ? minecraft.gameSettings.chatHeightFocused : minecraft.gameSettings.chatHeightUnfocused );
  }

  public float getChatScale()
  {
    return minecraft.gameSettings.chatScale;
  }

  /**
   * Maps 0..1 linearly onto 40..320 pixels; 0.5 gives 180.
   */
  public static int calcChatWidth( float scaleIn )
  {
    short i = 320;
    byte j = 40;
    return MathHelper.floor( scaleIn * (float)( i - j ) + (float)j );
  }

  /**
   * Maps 0..1 linearly onto 20..180 pixels; 1.0 gives 180.
   */
  public static int calcChatHeight( float scaleIn )
  {
    short i = 180;
    byte j = 20;
    return MathHelper.floor( scaleIn * (float)( i - j ) + (float)j );
  }

  /**
   * Rows are 9 px tall, so a height of 180 holds 20 rows.
   */
  public int getLinesPerPage()
  {
    return this.getChatHeightUnfocused() / 9;
  }
}
