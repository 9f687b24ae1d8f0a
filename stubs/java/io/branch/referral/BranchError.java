package io.branch.referral;

/** Stand-in for a deep-link session error; the stand-in session never fails. */
public class BranchError {
    BranchError() {
    }
}
