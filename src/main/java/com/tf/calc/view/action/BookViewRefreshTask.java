package com.tf.calc.view.action;

import com.tf.cvcalc.doc.Book;
import com.tf.cvcalc.view.BookView;

/**
 * Runnable that refreshes a BookView with a newly opened book and gives it focus.
 */
class BookViewRefreshTask implements Runnable {
    
    private final BookView bookView;
    private final Book book;
    
    private final OpenHyperlinkAction owner;
    
    /**
     * BookView와 새로 열린 book을 넘겨받는다.
     * @param owner
     * @param bv
     * @param book
     */
    BookViewRefreshTask(OpenHyperlinkAction owner, BookView bv, Book book) {
        this.owner = owner;
        this.bookView = bv;
        this.book = book;
    }

    /**
     * 화면을 갱신한다.
     */
    public void run() {
        // The view is refreshed on its current sheet pane before focus is requested, so focus
        // lands on the updated content.
        bookView.refresh(bookView.getSheetPane(), book);
        bookView.requestFocus();
    }
}
