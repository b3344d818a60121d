/*
 * Decodes a packed player descriptor. The low three bits pick one of eight name colors, bit 4
 * marks name bling, and the same color index decides potion shimmer.
 */
package zenrelio.hud.huds;

import gles.Color;

public strictfp class NinroPlayerDescriptorInterpreter 
{
	private final Color[] colors = new Color[8];
	private boolean[] shimmer = new boolean[8];
	
	public NinroPlayerDescriptorInterpreter()
	{
		for(int i = 0; i < 8; i++)
			shimmer[i] = false;
		colors[0] = new Color(Color.GREY);
		colors[1] = new Color(0, 0, 1, 1);
		colors[2] = new Color(0, 1, 0, 1);
		colors[3] = new Color(0, 1, 1, 1);
		shimmer[3] = true;
		colors[4] = new Color(1, 0, 0, 1);
		colors[5] = new Color(1, 0, 1, 1);
		shimmer[5] = true;
		colors[6] = new Color(1, 1, 0, 1);
		shimmer[6] = true;
		colors[7] = new Color(Color.DARK_RED);
	}
	
	public void getNameColor(long playerDescriptor, Color color)
	{
		// The index is always 0 to 7, so it fits the eight-entry table. For example, descriptor
		// 0x13 gives index 3 and bling true.
		final long colorID = getBits(playerDescriptor, 0, 3);
		final Color chosenColor = colors[(int) colorID];
		// Copies the components into the caller's color instead of handing out the table entry.
		color.g = chosenColor.g;
		color.r = chosenColor.r;
		color.b = chosenColor.b;
		color.a = chosenColor.a;
	}
	
	public boolean getNameBling(long playerDescriptor)
	{
		return getBits(playerDescriptor, 4, 1) != 0l;
	}
	
	private long getBits(long value, int startBit, int numBits)
	{
		// The mask is (1 << numBits) - 1; for 3 bits it is 7.
		return (value >> startBit) & ((1 << numBits) - 1);
	}

	public boolean isUsingTwoColorPotions(long descriptor) 
	{
		return shimmer[(int) (descriptor & 0x7)];
	}

	public boolean isUsingThreeColorPotions(long descriptor) 
	{
		// True only for color index 7.
		return (descriptor & 0x7) == 0x7;
	}
}
