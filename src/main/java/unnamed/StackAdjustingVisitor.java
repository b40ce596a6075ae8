/*
 * Adjusts the visitor's stack size by 4*(code+1) before delegating, lowering it on jumps and
 * raising it on branches. For example, code 1 changes it by 8.
 */
package unnamed;

public class StackAdjustingVisitor extends ScaledCurve {
	protected StackAdjustingVisitor(int api, boolean caretRegistry, int register) {
		super(api, caretRegistry, register);
	}

	@Override
	public void visitJump(EntityLivingBase r, NamedRegistry attachment, int code) {
		r.setStackSize(r.getStackSize() - 4 * (code + 1));
		super.visitJump(r, attachment, code);
	}

	@Override
	public void visitBranch(EntityLivingBase r, NamedRegistry attachment, int code) {
		r.setStackSize(r.getStackSize() + 4 * (code + 1));
		super.visitBranch(r, attachment, code);
	}
}
