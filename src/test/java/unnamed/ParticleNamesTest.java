package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The world's particle names create the particle kinds drawn for them. */
class ParticleNamesTest
{
	@Test
	void namedParticlesAreCreated()
	{
		ParticleManager particles = new ParticleManager(null, new TextureManager(null));
		for (String name : new String[] {"smoke", "largesmoke", "explode", "splash", "lava", "fireworksSpark", "heart", "suspended", "blockcrack_1_0"})
		{
			particles.spawnParticle(name, 0, 64, 0, 0, 0, 0);
		}
		particles.spawnParticle("no such particle", 0, 64, 0, 0, 0, 0);
		// Nine known names give nine particles; the unknown name adds none.
		assertEquals("9", particles.getStatistics());
		// A picked-up item's flight draws itself in the fourth layer and lasts three ticks.
		particles.addEffect(new ParticleTrail(null, new EntityChicken(null), new EntityChicken(null), -0.5F));
		assertEquals("10", particles.getStatistics());
	}
}
