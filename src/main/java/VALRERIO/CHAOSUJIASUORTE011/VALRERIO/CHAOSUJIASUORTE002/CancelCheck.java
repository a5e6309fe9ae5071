package VALRERIO.CHAOSUJIASUORTE011.VALRERIO.CHAOSUJIASUORTE002;

/**
 * Only the single flag isEnabled() is part of this contract.
 */
public	interface CancelCheck
{
	boolean	isEnabled();
}
