package unnamed;

public final class AdEligibility {
    // Set when ads go ahead after a failed consent update, keeping the eligibility stored before.
    public static volatile boolean preserved;
}
