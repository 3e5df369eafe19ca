import javax.microedition.midlet.MIDletStateChangeException;

final class QuitAction extends Entity {
    private PlayerData data;

    QuitAction(PlayerData data) {
        this.data = data;
    }

    /**
     * Sets the license flag to 1 and stores it under "reg" plus the registration id, before the MIDlet
     * is destroyed.
     */
    public final void update() {
        GameCanvas.licenseState = 1;
        SaveData.saveValue(new StringBuffer("reg").append(this.data.registrationId).toString(), GameCanvas.licenseState);
        try {
            GameMidlet.instance.destroyApp(true);
        } catch (MIDletStateChangeException e) {
            MIDletStateChangeException cause = e;
            e.printStackTrace();
        }

    }
}
