/*
 * Plugin that turns URLs inside rendered text into link spans. b registers a callback on the core
 * plugin that hands it one of two handlers, both built with the same linkify mask; n always picks
 * the handler that uses Android's Linkify. The handler runs linkify on a copy of each added piece
 * of text. It then applies every link found as a span from the factory registered for n_2.
 */
package Y5;

import S5.i_2;
import S5.l_2;
import S5.q_2;
import S5.t_2;
import S5.u_2;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.text.util.Linkify;

import io.noties.markwon.core.CoreProps;

import v8.n_2;

public class a_2 extends S5.a_2 {

    public static a_2 n(int mask) {
        return new a_2(mask, false);
    }

    private final int a;
    private final boolean b;

    a_2(int linkMask, boolean useAltLinkify) {
        this.a = linkMask;
        this.b = useAltLinkify;
    }

    @Override
    public void b(i_2.b_2 builder) {
        builder.a(io.noties.markwon.core.a_2.class, new i_2.a_2<io.noties.markwon.core.a_2>() {
            @Override
            public void a(io.noties.markwon.core.a_2 core) {
                core.o(b ? new b_2(a) : new c_2(a));
            }
        });
    }

    // Adds a link span for every URL that linkify finds in the added text.
    private static class c_2 implements io.noties.markwon.core.a_2.p_2 {

        private final int a;

        c_2(int mask) {
            this.a = mask;
        }

        @Override
        public void a(l_2 visitor, String text, int start) {
            final t_2 spanFactory = visitor.x().c().get(n_2.class);
            // Without a registered factory for n_2 no link span can be made, so the text is left
            // unchanged.
            if (spanFactory == null) {
                return;
            }

            final SpannableStringBuilder builder = new SpannableStringBuilder(text);
            if (b(builder, a)) {
                final URLSpan[] spans = builder.getSpans(0, builder.length(), URLSpan.class);

                if (spans != null && spans.length > 0) {
                    final q_2 props = visitor.o();
                    final u_2 renderer = visitor.c();
                    for (URLSpan span : spans) {
                        // The shared props are overwritten with each span's URL just before the
                        // factory reads them, so each link gets its own URL.
                        CoreProps.e.d(props, span.getURL());
                        u_2.j(
                                renderer,
                                spanFactory.a(visitor.x(), props),
                                builder.getSpanStart(span) + start,
                                builder.getSpanEnd(span) + start
                        );
                    }
                }
            }
        }

        protected boolean b(Spannable text, int mask) {
            return Linkify.addLinks(text, mask);
        }
    }

    // Variant that finds links with an alternative linkify implementation.
    private static class b_2 extends c_2 {
        b_2(int mask) {
            super(mask);
        }

        @Override
        protected boolean b(Spannable text, int mask) {
            return k0.c_2.b(text, mask);
        }
    }
}
