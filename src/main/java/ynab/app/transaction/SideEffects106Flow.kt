package ynab.app.transaction
