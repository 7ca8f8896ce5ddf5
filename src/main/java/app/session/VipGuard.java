package app.session;

/**
 * Flags of the "Me" tab: vipLocked blocks fans, favourites, wallet and visitors behind the open-VIP
 * tip; avatarRequired is cleared once an avatar is uploaded.
 */
public class VipGuard {
    public static boolean vipLocked;
    public static boolean avatarRequired;
}
