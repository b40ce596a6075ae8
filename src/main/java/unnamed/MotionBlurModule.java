/*
 * A hidden HUD module that tints the phosphor post-processing shader with a strength and colour
 * taken from its two settings. Each DefaultHandler event runs topKek, which calls
 * applyPhosphorTint only when needed. That method loads the shader, writes the Phosphor uniform on
 * each pass that has one, and records the values it applied so later events can tell whether
 * anything changed. Disabling the module stops the renderer's shader.
 */
package unnamed;

import com.google.common.base.Throwables;

public class MotionBlurModule extends HudElement {

	private final ValueNode amountSetting;
	private final ValueNode colorSetting;
	/** The amount and colour the running shader was tinted with. */
	private Object appliedAmount;
	private int appliedColor;

	public MotionBlurModule() {
		super("Motion Blur");

		this.setVisible(false);

		this.amountSetting = new ValueNode(this, "Amount")
				.setValue(1)
				.setRange(1, 10);

		this.colorSetting = new ValueNode(this, "Color")
				.setValue(0xFFFFFFFF)
				.setRange(Integer.MIN_VALUE, Integer.MAX_VALUE);

		this.setTextAndScale("Motion Blur", 1.1f);

		subscribe(DefaultHandler.class, this::topKek);
	}

	private void topKek(final Object obj) {
		final DefaultHandler event = (DefaultHandler) obj;
		// Runs in a world with no screen open, when the shader is off or its amount or colour
		// changed. applyPhosphorTint checks the shader again after loading it.
		if (this.isEnabled() && GameContext.getInstance().currentScreen == null && (!GameContext.getInstance().entityRenderer.isShaderActive()
				|| !this.amountSetting.getValue().equals(this.appliedAmount) || this.colorSetting.getColor() != this.appliedColor)) {
			this.applyPhosphorTint();
		}
	}

	@Override
	public void onDisable() {
		GameContext.getInstance().entityRenderer.stopUseShader();
	}

	private void applyPhosphorTint()
	{
		GameContext.getInstance().entityRenderer.loadShader(new ResourceLocation("shaders/post/phosphor.json"));
		final PostChain postShader = GameContext.getInstance().entityRenderer.getPostChain();
		try {
			if (GameContext.getInstance().entityRenderer.isShaderActive() && postShader != null) {
				for (final Object obj : postShader.getPasses()) {
					final PostPass shader = (PostPass) obj;
					final Uniform phosphor = shader.getShader().getUniform("Phosphor");
					if (phosphor == null) {
						continue;
					}
					// Amount 1 gives 0.7 + 0.03 - 0.01 = 0.72, and amount 10 gives 0.7 + 0.3 -
					// 0.01 = 0.99.
					float intensity = (float) (0.7f + (this.amountSetting.<Integer> getValue()) / 100.0f * 3.0f);
					intensity -= 0.01f;
					final int color = this.colorSetting.getColor();
					// The red, green and blue bytes of the packed colour become floats in 0..1,
					// and the top byte is ignored; the default 0xFFFFFFFF gives 1, 1, 1.
					final float r = (color >> 16 & 0xFF) / 255.0f;
					final float g = (color >> 8 & 0xFF) / 255.0f;
					final float b = (color & 0xFF) / 255.0f;
					phosphor.setVec3(r * intensity, g * intensity, b * intensity);
				}
				// These values are stored only when the shader came up active with a chain, so a
				// failed load leaves them unchanged.
				this.appliedAmount = this.amountSetting.getValue();
				this.appliedColor = this.colorSetting.getColor();
			}
		}
		catch (IllegalArgumentException ex) {
			Throwables.propagate(ex);
		}
	}
}
