/*
 * Applies one of two proposal replacements to the HealthData passed into invoke(), using the two
 * stored proposals as fixed arguments. Kind 0 selects replaceProposalAfterDismissAll and every
 * other kind selects replaceProposal.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.health.HealthData;
import fun.harshit.keelgym.health.Proposal;

public final class ProposalDispatcher implements B4.c_2 {
   // Selects which update invoke() applies.
   public final int kind;
   public final Proposal proposal;
   public final Proposal otherProposal;

   public ProposalDispatcher(Proposal proposal, Proposal otherProposal, int kind) {
      this.kind = kind;
      this.proposal = proposal;
      this.otherProposal = otherProposal;
   }

   @Override
   public final Object invoke(Object value) {
      int kind = this.kind;
      // The cast happens before the switch, so a non-null value that is not HealthData throws for
      // both kinds.
      HealthData data = (HealthData)value;
      switch (kind) {
         case 0:
            return HealthInboxKt.replaceProposalAfterDismissAll(this.proposal, this.otherProposal, data);
         default:
            return HealthInboxKt.replaceProposal(this.proposal, this.otherProposal, data);
      }
   }
}
