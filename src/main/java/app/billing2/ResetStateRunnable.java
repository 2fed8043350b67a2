package app.billing2;

public final class ResetStateRunnable implements Runnable {

  public final BillingService owner;

  public ResetStateRunnable(BillingService owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    // Drop the client's connection state and service before reporting the result
    owner.client.state = 0;
    owner.client.service = null;
    owner.notifyResult(BillingConstants.SERVICE_TIMEOUT);
  }
}
