/*
 * Pairs one attack type with its check outcome, which the scanner sets to its secure value (0) or
 * insecure value (1).
 */
package VALRERIO.CHAOSUJIASUORTE029.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001;

public class CheckResult {

  public AttackType type;
  public int value;

  public CheckResult(AttackType type, int value) {
    this.type = type;
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  public AttackType getType() {
    return type;
  }


}
