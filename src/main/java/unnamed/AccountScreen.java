package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The account picker of the add-on: a dropdown (AccountDropdown) of the accounts signed in during
 * this run, the last row of which ("LOGIN-BUTTON") opens the login screen (GuiLogin). Choosing an
 * account makes it the game's session.
 */
public class AccountScreen extends EffectManager {
    /** The accounts of this run, in the order they were added. */
    private static final List<UserSession> accounts = new ArrayList<>();
    private final Screen parent;
    private AccountDropdown dropdown;

    public AccountScreen(Screen parent) {
        this.parent = parent;
    }

    /** Adds the account (replacing one of the same name) unless it is the login row. */
    public static void addAccount(UserSession account) {
        // Accounts match by shown name. A replaced account loses its place, and the new one goes
        // last.
        accounts.removeIf(known -> known.displayNameValue().equals(account.displayNameValue()));
        accounts.add(account);
    }

    /** The accounts followed by the login row. */
    public List<UserSession> getAccounts() {
        // This is a copy, so adding the current session and the login row leaves the stored list
        // unchanged.
        List<UserSession> rows = new ArrayList<>(accounts);
        UserSession current = GameContext.getInstance().getSession();
        // A current session that is not among the stored accounts is shown first.
        if (rows.stream().noneMatch(account -> account.displayNameValue().equals(current.displayNameValue()))) {
            rows.add(0, current);
        }
        // The login row is built anew on each call and always ends the list.
        rows.add(new UserSession("LOGIN-BUTTON", "", "", "LOGIN-BUTTON", ""));
        return rows;
    }

    /** Makes the account of this shown name the game's session; the dropdown's header shows it. */
    public void selectAccount(String displayName) {
        // Matches run over getAccounts, so the current session counts too. The dropdown must
        // exist, so initGui has to have run first.
        for (UserSession account : this.getAccounts()) {
            if (account.displayNameValue().equals(displayName)) {
                GameContext.getInstance().setSession(account);
                this.dropdown.setLabel(account.getDisplayName());
                this.dropdown.setIcon(account.getHeadLocation());
            }
        }
    }

    @Override
    public void initGui() {
        // The dropdown is made only once, so a later initGui (such as a resize) keeps it and only
        // moves it.
        if (this.dropdown == null) {
            this.dropdown = new AccountDropdown(this, GameContext.getInstance().getSession().getDisplayName(), GameContext.getInstance().getSession().getHeadLocation());
            this.setWidgets(this.dropdown);
            this.setPinnedWidgets();
        }
        // It is centred and 140 wide: on a width of 400 it starts at x 130.
        this.dropdown.setBounds(this.getScaledWidth() / 2.0F - 70.0F, 30.0F, 140.0F, 20.0F);
    }

    @Override
    public void updateScreen() {
        this.tickWidgets();
    }

    @Override
    public void drawScreen(float mouseX, float mouseY) {
        this.drawDefaultBackground();
        this.mouseMoved(mouseX, mouseY);
    }

    @Override
    protected void mouseClicked(float x, float y, int button) {
        this.dispatchMouseClick(x, y, button);
    }

    @Override
    public void mouseReleased(float x, float y, int button) {
        for (GuiWidget widget : this.widgets) {
            // Every widget gets the release, along with whether it is the topmost widget under the
            // point.
            widget.onMouseReleased(x, y, button, this.isTopmost(widget, x, y));
        }
    }

    @Override
    protected void keyTyped(char c, int keyCode) {
        // Key code 1 (Escape in LWJGL) goes back to the parent screen, and the key is not passed
        // on.
        if (keyCode == 1) {
            this.mc.displayGuiScreen(this.parent);
            return;
        }
        super.keyTyped(c, keyCode);
    }

    /** The screen's scale, the factor of its own scaling and its scaled height, for the dropdown's scissor box. */
    public ScreenScale getScaledResolution() {
        return this.getScreenScale();
    }

    public float getGuiScale() {
        return this.getScale();
    }

    public float getHeight() {
        return this.getScaledHeight();
    }
}
