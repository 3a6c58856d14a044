package net.talveren.uilib;

public final class R {
}
