/*
 * Upscales a parent layer four times in each direction. It fetches a coarse parent grid with a
 * margin. For each 2x2 window of parent values, it fills a 4x4 block of a buffer: each fine cell
 * takes the value of whichever of four jittered corner sites lies closest. It then crops the
 * requested window out of that buffer.
 */
package unnamed;

/** Expands one layer into a 4x finer grid using jittered Voronoi cell sites. */
public class VoronoiGridSampler extends Layer
{
    public VoronoiGridSampler(long seed, Layer parent)
    {
        super(seed);
        this.parent = parent;
    }

    /**
     * Returns the values for the requested area; each parent cell becomes a
     * 4x4 block taking the value of the nearest of four jittered corner sites.
     */
    @Override
    public int[] getInts(int areaX, int areaY, int areaWidth, int areaHeight)
    {
        // The origin moves back two fine cells before the coarse coordinates are taken; the
        // leftover remainders (areaX & 3, areaY & 3) are applied when cropping at the end.
        areaX -= 2;
        areaY -= 2;
        // The arithmetic shift floors toward negative infinity: areaX = -3 becomes -5 here, giving
        // coarse column -2 and a crop remainder of -5 & 3 = 3.
        int i = areaX >> 2;
        int j = areaY >> 2;
        // Two extra parent columns and rows supply the margin; for areaWidth 16, k = 6 and the
        // fine buffer is i1 = (6 - 1) * 4 = 20 cells wide.
        int k = (areaWidth >> 2) + 2;
        int l = (areaHeight >> 2) + 2;
        int[] aint = parent.getInts(i, j, k, l);
        int i1 = k - 1 << 2;
        int j1 = l - 1 << 2;
        int[] aint1 = IntArrays.allocate(i1 * j1);

        // Each step reads a 2x2 window of parent values, so rows and columns stop one short of the
        // fetched size.
        for (int k1 = 0; k1 < l - 1; ++k1)
        {
            int i2 = 0;
            // j2 and k2 hold the top-left and bottom-left corner values; after each column they
            // take over the right-hand values l2 and i3.
            int j2 = aint[i2 + 0 + (k1 + 0) * k];

            for (int k2 = aint[i2 + 0 + (k1 + 1) * k]; i2 < k - 1; ++i2)
            {
                double constant = 115.2 * 0.03125;
                // Each corner's pair of offsets is drawn right after seeding with that corner's
                // fine-grid coordinates. The +4 terms place the later sites in the neighbouring
                // cell along x, y or both.
                setChunkSeed(i2 + i << 2, k1 + j << 2);
                double gridA = ((double)nextInt(1024) / 1024 - 0.7708333134651184 * 0.648648665367556) * (1.0535714626312256 * 3.4169490420794393);
                double gridB = ((double)nextInt(1024) / 1024 - 0.7555555835770983 * 0.6617646813392639) * (5.727272525552883 * 0.6285714507102966);
                setChunkSeed(i2 + i + 1 << 2, k1 + j << 2);
                double gridC = ((double)nextInt(1024) / 1024 - 0.42682927201575716 * 1.1714285612106323) * (4.294117450714111 * 0.8383562027166538) + 4;
                double gridD = ((double)nextInt(1024) / 1024 - 1.2463767528533936 * 0.4011628096041784) * (20.117646406369246 * 0.17894737422466278);
                setChunkSeed(i2 + i << 2, k1 + j + 1 << 2);
                double gridE = ((double)nextInt(1024) / 1024 - 1.5762711763381958 * 0.3172043031082634) * (2.8051948746816184 * 1.2833333015441895);
                double gridF = ((double)nextInt(1024) / 1024 - 1.4249999523162842 * 0.35087720472359923) * (4.4999999329447755 * 0.800000011920929) + 4;
                setChunkSeed(i2 + i + 1 << 2, k1 + j + 1 << 2);
                double gridG = ((double)nextInt(1024) / 1024 - 0.36986300349235535 * 1.3518518891558573) * (0.9836065769195557 * 3.659999927282335) + 4;
                double gridH = ((double)nextInt(1024) / 1024 - 0.37037036382939437 * 1.350000023841858) * (0.9239130616188049 * 3.896470511730156) + 4;
                int l2 = aint[i2 + 1 + (k1 + 0) * k] & 255;
                int i3 = aint[i2 + 1 + (k1 + 1) * k] & 255;

                for (int j3 = 0; j3 < 4; ++j3)
                {
                    int k3 = (k1 << 2) + j3;
                    // l3 walks along fine row k3 starting at column 4 * i2 and advances by one for
                    // each cell written.
                    int l3 = (i2 << 2) + k3 * i1;

                    for (int i4 = 0; i4 < 4; ++i4)
                    {
                        double d8 = ((double)j3 - gridB) * ((double)j3 - gridB) + ((double)i4 - gridA) * ((double)i4 - gridA);
                        double d9 = ((double)j3 - gridD) * ((double)j3 - gridD) + ((double)i4 - gridC) * ((double)i4 - gridC);
                        double d10 = ((double)j3 - gridF) * ((double)j3 - gridF) + ((double)i4 - gridE) * ((double)i4 - gridE);
                        double d11 = ((double)j3 - gridH) * ((double)j3 - gridH) + ((double)i4 - gridG) * ((double)i4 - gridG);

                        // Because the comparisons are strict, a tie between nearest sites falls
                        // through to the bottom-right value i3.
                        if (d8 < d9 && d8 < d10 && d8 < d11)
                        {
                            aint1[l3++] = j2;
                        }
                        else if (d9 < d8 && d9 < d10 && d9 < d11)
                        {
                            aint1[l3++] = l2;
                        }
                        else if (d10 < d8 && d10 < d9 && d10 < d11)
                        {
                            aint1[l3++] = k2;
                        }
                        else
                        {
                            aint1[l3++] = i3;
                        }
                    }
                }

                j2 = l2;
                k2 = i3;
            }
        }

        int[] aint2 = IntArrays.allocate(areaWidth * areaHeight);

        for (int j4 = 0; j4 < areaHeight; ++j4)
        {
            // Each output row is copied from the buffer at the remainder offsets of the shifted
            // origin, which drops the margin.
            System.arraycopy(aint1, (j4 + (areaY & 3)) * i1 + (areaX & 3), aint2, j4 * areaWidth, areaWidth);
        }

        return aint2;
    }
}
